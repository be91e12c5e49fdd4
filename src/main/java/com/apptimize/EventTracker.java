package com.apptimize;

import android.app.Application;

/**
 * Keeps whether the app is in the foreground, told by the activities' lifecycle.
 */
public class EventTracker
{
    /**
     * False until an activity resumes; a pause sets it false again.
     */
    boolean foreground;

    public EventTracker(Application application)
    {
        application.registerActivityLifecycleCallbacks(new LifecycleListener(this));
    }

    void setForeground(boolean foreground)
    {
        this.foreground = foreground;
    }
}
