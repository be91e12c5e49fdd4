/*
 * Narrows the platform's activity lifecycle callbacks to three hooks: resume and stop with no
 * arguments, and pause with the activity. Each other lifecycle callback gets an empty default
 * body, so an implementer writes only those three methods and the resumed and stopped activity is
 * not passed on.
 */
package com.apptimize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks
{
    void onResumed();

    void onPaused(Activity activity);

    void onStopped();

    @Override
    default void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    default void onActivityStarted(Activity activity)
    {
    }

    @Override
    default void onActivityResumed(Activity activity)
    {
        onResumed();
    }

    @Override
    default void onActivityPaused(Activity activity)
    {
        onPaused(activity);
    }

    @Override
    default void onActivityStopped(Activity activity)
    {
        onStopped();
    }

    @Override
    default void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    default void onActivityDestroyed(Activity activity)
    {
    }
}
