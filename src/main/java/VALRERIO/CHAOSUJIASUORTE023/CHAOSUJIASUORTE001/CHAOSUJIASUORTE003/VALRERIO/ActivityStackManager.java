/*
 * Tracks the app's activities through Application lifecycle callbacks. registerCallbacks installs
 * a wrapper that logs each event, keeps weak references to created activities keyed by identity
 * hash, counts started activities, and forwards every event to the caller's callbacks. The started
 * count drives foreground and background detection: the StackListener gets onForeground when an
 * activity starts while the count is zero, and onBackground when a stop brings it back to zero.
 * finishActivity uses the weak-reference map to finish one live instance of a class, and a static
 * level from 0 to 7 filters event logging.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.VALRERIO;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import booster.sdk.core.common.log.AppLogger;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE007.ProcessUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ActivityStackManager {
    /**
     * Insertion-ordered, so finishActivity scans activities oldest-created first; the weak
     * references let activities be collected even if their entry remains.
     */
    public LinkedHashMap<String, WeakReference<Activity>> activityRefs;
    /**
     * Replaced with the caller's context on every getInstance call; no other method here reads it.
     */
    public Context context;
    /**
     * Must be set before the first start or stop event, since the callbacks call it without a null
     * check.
     */
    public StackListener listener;
    // number of activities currently started
    public int startedCount = 0;
    /**
     * Created on the first getInstance call; later calls reuse it and only swap in the new
     * context.
     */
    public static ActivityStackManager instance;
    /**
     * Static, so it is shared by every instance even though it is set through the instance method
     * setLogLevel; level 0 turns off all lifecycle logging.
     */
    public static int logLevel;

    public static ActivityStackManager getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityStackManager(context);
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    public ActivityStackManager(Context context) {
        this.setContext(context);
        // reset creates the map and zeroes the count; without it activityRefs would be null when
        // the first callback arrives.
        this.reset();
    }

    /**
     * Clears an existing map instead of replacing it, so any holder of the map reference sees it
     * emptied.
     */
    public void reset() {
        this.startedCount = 0;
        if (this.activityRefs != null) {
            this.activityRefs.clear();
        } else {
            this.activityRefs = new LinkedHashMap();
        }
    }

    /**
     * Finishes only the first live match in creation order and then stops; the class-name
     * comparison ignores case. Empty or collected references are skipped, and any throwable from
     * the scan is swallowed, so the call never fails.
     */
    public void finishActivity(Class<? extends Activity> cls) {
        try {
            Iterator<String> iterator = this.activityRefs.keySet().iterator();
            while (true) {
                String key;
                WeakReference weakReference;
                if (!iterator.hasNext()) break;
                key = iterator.next();
                weakReference = this.activityRefs.get(key);
                if (weakReference == null) continue;
                Activity activity = (Activity)weakReference.get();
                if (null == activity) continue;
                if (!activity.getClass().getName().equalsIgnoreCase(cls.getName())) continue;
                activity.finish();
                break;
            }
            return;
        }
        catch (Throwable e) {
            return;
        }
    }

    public final String getActivityKey(Activity activity) {
        // Uses the identity hash in hex, so an identityHashCode of 255 gives "ff"; an activity's
        // own equals or hashCode overrides do not affect the key.
        return Integer.toHexString(System.identityHashCode(activity));
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public void setListener(StackListener stackListener) {
        this.listener = stackListener;
    }

    // Logs the lifecycle event only if the current log level covers it
    public final void handleEvent(ActivityEvent activityEvent, Activity activity, Bundle bundle) {
        // Each event logs only at certain levels: 7 logs everything; create, save-state and
        // destroy log at 1 to 4; start and stop at 4, 5 and 6; resume and pause at 2, 3 and 6.
        // Level 5, for example, logs only start and stop.
        switch (activityEvent) {
            case ON_CREATE: {
                if (logLevel != 7 && logLevel != 1 && logLevel != 2 && logLevel != 3 && logLevel != 4) break;
                this.logEvent("onActivityCreated", activity, bundle);
                break;
            }
            case ON_SAVE_INSTANCE_STATE: {
                if (logLevel != 7 && logLevel != 1 && logLevel != 2 && logLevel != 3 && logLevel != 4) break;
                this.logEvent("onActivitySaveInstanceState", activity, bundle);
                break;
            }
            case ON_START: {
                if (logLevel != 7 && logLevel != 4 && logLevel != 6 && logLevel != 5) break;
                this.logEvent("onActivityStarted", activity, bundle);
                break;
            }
            case ON_RESUME: {
                if (logLevel != 7 && logLevel != 6 && logLevel != 2 && logLevel != 3) break;
                this.logEvent("onActivityResumed", activity, bundle);
                break;
            }
            case ON_PAUSE: {
                if (logLevel != 7 && logLevel != 6 && logLevel != 2 && logLevel != 3) break;
                this.logEvent("onActivityPaused", activity, bundle);
                break;
            }
            case ON_STOP: {
                if (logLevel != 7 && logLevel != 4 && logLevel != 6 && logLevel != 5) break;
                this.logEvent("onActivityStopped", activity, bundle);
                break;
            }
            case ON_DESTROY: {
                if (logLevel != 7 && logLevel != 1 && logLevel != 2 && logLevel != 3 && logLevel != 4) break;
                this.logEvent("onActivityDestroyed", activity, bundle);
            }
        }
    }

    // Clamps the log level to the range 0..7
    public void setLogLevel(int level) {
        // A value below 1 becomes 0 and a value above 7 becomes 7, so -3 gives 0 and 12 gives 7.
        if (level <= 0) {
            logLevel = 0;
        } else if (level > 7) {
            logLevel = 7;
        } else {
            logLevel = level;
        }
    }

    public final void logEvent(String message, Activity activity, Bundle bundle) {
        message = message + "()==>activity=" + activity.getClass().getName();
        // Looks up the process name again on every logged event; that lookup may use reflection or
        // scan the running processes.
        AppLogger.log("ActivityStackManager", message + ", process=" + ProcessUtils.getProcessName(activity));
    }

    /**
     * Static bridges that the anonymous callback object in registerCallbacks uses to reach this
     * instance's members.
     */
    public static void handleEventOf(ActivityStackManager activityStackManager, ActivityEvent activityEvent, Activity activity, Bundle bundle) {
        activityStackManager.handleEvent(activityEvent, activity, bundle);
    }

    public static String activityKeyOf(ActivityStackManager activityStackManager, Activity activity) {
        return activityStackManager.getActivityKey(activity);
    }

    public static LinkedHashMap activityRefsOf(ActivityStackManager activityStackManager) {
        return activityStackManager.activityRefs;
    }

    public static int startedCountOf(ActivityStackManager activityStackManager) {
        return activityStackManager.startedCount;
    }

    /**
     * Both return the count after the change.
     */
    public static int addStartedCount(ActivityStackManager activityStackManager, int delta) {
        return activityStackManager.startedCount += delta;
    }

    public static int subtractStartedCount(ActivityStackManager activityStackManager, int delta) {
        return activityStackManager.startedCount -= delta;
    }

    public static StackListener listenerOf(ActivityStackManager activityStackManager) {
        return activityStackManager.listener;
    }

    /**
     * Each call registers another wrapper, so calling twice counts and forwards every event twice.
     * The passed callbacks must be non-null, because every event is forwarded to them
     * unconditionally.
     */
    public void registerCallbacks(Application application, final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){

            public void onActivityStopped(Activity activity) {
                ActivityStackManager.handleEventOf(ActivityStackManager.this, ActivityEvent.ON_STOP, activity, null);
                activity.getClass().getName();
                ActivityStackManager.activityKeyOf(ActivityStackManager.this, activity);
                // The count drops before forwarding, so the caller's onActivityStopped already
                // sees the reduced count.
                ActivityStackManager.subtractStartedCount(ActivityStackManager.this, 1);
                activityLifecycleCallbacks.onActivityStopped(activity);
                // last started activity stopped
                boolean noneStarted = ActivityStackManager.startedCountOf(ActivityStackManager.this) == 0;
                // With one started activity, its stop takes the count from 1 to 0 and fires
                // onBackground; with two, the first stop only reaches 1.
                if (noneStarted) {
                    ActivityStackManager.listenerOf(ActivityStackManager.this).onBackground(activity);
                }
            }

            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.handleEventOf(ActivityStackManager.this, ActivityEvent.ON_DESTROY, activity, null);
                activity.getClass().getName();
                String key = ActivityStackManager.activityKeyOf(ActivityStackManager.this, activity);
                // Removing the entry keeps finishActivity from seeing this activity; the key
                // matches the one stored at creation because both come from the identity hash.
                if (ActivityStackManager.activityRefsOf(ActivityStackManager.this).containsKey(key)) {
                    ActivityStackManager.activityRefsOf(ActivityStackManager.this).remove(key);
                }
                activityLifecycleCallbacks.onActivityDestroyed(activity);
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                ActivityStackManager.handleEventOf(ActivityStackManager.this, ActivityEvent.ON_SAVE_INSTANCE_STATE, activity, bundle);
                activity.getClass().getName();
                ActivityStackManager.activityKeyOf(ActivityStackManager.this, activity);
                activityLifecycleCallbacks.onActivitySaveInstanceState(activity, bundle);
            }

            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityStackManager.handleEventOf(ActivityStackManager.this, ActivityEvent.ON_CREATE, activity, null);
                activity.getClass().getName();
                String key = ActivityStackManager.activityKeyOf(ActivityStackManager.this, activity);
                // Stores only a weak reference, so the map never keeps an activity alive.
                ActivityStackManager.activityRefsOf(ActivityStackManager.this).put(key, new WeakReference<Activity>(activity));
                activityLifecycleCallbacks.onActivityCreated(activity, bundle);
            }

            public void onActivityStarted(Activity activity) {
                ActivityStackManager.handleEventOf(ActivityStackManager.this, ActivityEvent.ON_START, activity, null);
                // first activity started while none was started before
                boolean noneStarted = ActivityStackManager.startedCountOf(ActivityStackManager.this) == 0;
                if (noneStarted) {
                    ActivityStackManager.listenerOf(ActivityStackManager.this).onForeground(activity);
                }
                activity.getClass().getName();
                ActivityStackManager.activityKeyOf(ActivityStackManager.this, activity);
                // Incremented after the listener call, so hasStartedActivity still reports false
                // inside onForeground.
                ActivityStackManager.addStartedCount(ActivityStackManager.this, 1);
                activityLifecycleCallbacks.onActivityStarted(activity);
            }

            public void onActivityResumed(Activity activity) {
                ActivityStackManager.handleEventOf(ActivityStackManager.this, ActivityEvent.ON_RESUME, activity, null);
                activity.getClass().getName();
                ActivityStackManager.activityKeyOf(ActivityStackManager.this, activity);
                activityLifecycleCallbacks.onActivityResumed(activity);
            }

            public void onActivityPaused(Activity activity) {
                ActivityStackManager.handleEventOf(ActivityStackManager.this, ActivityEvent.ON_PAUSE, activity, null);
                activity.getClass().getName();
                ActivityStackManager.activityKeyOf(ActivityStackManager.this, activity);
                activityLifecycleCallbacks.onActivityPaused(activity);
            }
        });
    }

    /**
     * True while at least one activity is between its start and stop callbacks.
     */
    public boolean hasStartedActivity() {
        return this.startedCount > 0;
    }

    /**
     * Passed to handleEvent to choose which log levels apply to the event.
     */
    public static enum ActivityEvent {
        ON_CREATE,
        ON_SAVE_INSTANCE_STATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY;

    }

    /**
     * Receives the foreground and background changes that the lifecycle callbacks derive from the
     * started count.
     */
    public static interface StackListener {
        public void onBackground(Activity activity);

        public void onForeground(Activity activity);
    }

}
