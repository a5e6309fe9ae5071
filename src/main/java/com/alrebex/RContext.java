/*
 * Keeps the application context and the most recently seen activity in weak references, and passes
 * Android activity lifecycle events on to listeners registered here. init stores the context and
 * registers one internal callback with the Application. That callback records the activity on
 * create, start and resume before forwarding, so listeners that call getActivity during those
 * events see the activity that raised them. The listener list is copy-on-write, so listeners can
 * register or unregister during a dispatch without breaking the loop.
 */
package com.alrebex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RContext {

    private WeakReference<Activity> activityRef;
    private WeakReference<Context> contextRef = null;
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();

    private RContext() {
    }

    /**
     * The JVM creates INSTANCE once, when this holder class is first initialized, and class
     * initialization makes that creation thread-safe.
     */
    public static final class InstanceHolder {

        public static final RContext INSTANCE = new RContext();

        private InstanceHolder() {
        }

        public static RContext get() {
            return RContext.InstanceHolder.INSTANCE;
        }
    }

    public static RContext getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Throws NullPointerException with this message if init has not run yet. After init it returns
     * whatever the weak reference still holds.
     */
    public Context getContext() {
        return Objects.requireNonNull(contextRef, "Please check RSDKInitializer is exist in AndroidManifest " +
                "and invoke init method after application attachBaseContext method").get();
    }

    /**
     * Returns null before any activity has been created, started or resumed, or after the recorded
     * activity has been garbage collected.
     */
    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * Each call registers another internal callback, so calling init twice makes every event reach
     * the listeners twice.
     */
    public void init(Application application) {
        setContext(application);
        registerInternalCallbacks(application);
    }

    private void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Compares by identity. The same activity keeps its existing reference, while a different one
     * (or a collected referent, seen as null) clears the old reference and replaces it.
     */
    private void setActivity(Activity activity) {
        if (activityRef != null) {
            Activity activityObject = activityRef.get();
            if (activityObject == activity) {
                return;
            } else {
                activityRef.clear();
            }
        }
        activityRef = new WeakReference<>(activity);
    }

    /**
     * contains uses equals, so adding the same listener again is ignored.
     */
    public void registerActivityLifecycle(Application.ActivityLifecycleCallbacks callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterActivityLifecycle(Application.ActivityLifecycleCallbacks callback) {
        // Removing a listener that was never registered does nothing.
        callbacks.remove(callback);
    }

    private void registerInternalCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                RContext.this.setActivity(activity);
                for (Application.ActivityLifecycleCallbacks activityLifecycleCallbacks : callbacks) {
                    activityLifecycleCallbacks.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                RContext.this.setActivity(activity);
                for (Application.ActivityLifecycleCallbacks activityLifecycleCallbacks : callbacks) {
                    activityLifecycleCallbacks.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                RContext.this.setActivity(activity);
                for (Application.ActivityLifecycleCallbacks activityLifecycleCallbacks : callbacks) {
                    activityLifecycleCallbacks.onActivityResumed(activity);
                }
            }

            // Pause, stop, save and destroy do not clear the recorded activity, so getActivity can
            // still return a paused or destroyed activity until another one is created, started or
            // resumed.
            @Override
            public void onActivityPaused(Activity activity) {
                for (Application.ActivityLifecycleCallbacks activityLifecycleCallbacks : callbacks) {
                    activityLifecycleCallbacks.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (Application.ActivityLifecycleCallbacks activityLifecycleCallbacks : callbacks) {
                    activityLifecycleCallbacks.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                for (Application.ActivityLifecycleCallbacks activityLifecycleCallbacks : callbacks) {
                    activityLifecycleCallbacks.onActivitySaveInstanceState(activity, outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (Application.ActivityLifecycleCallbacks activityLifecycleCallbacks : callbacks) {
                    activityLifecycleCallbacks.onActivityDestroyed(activity);
                }
            }

        });
    }

}
