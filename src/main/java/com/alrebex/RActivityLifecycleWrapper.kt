/*
 * An open base class that implements every Application.ActivityLifecycleCallbacks method with an
 * empty body. A subclass overrides only the lifecycle events it needs, and the other events do
 * nothing.
 */
package com.alrebex

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class RActivityLifecycleWrapper : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }
}
