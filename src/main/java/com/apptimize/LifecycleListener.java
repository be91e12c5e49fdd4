/*
 * Forwards activity lifecycle callbacks to an EventTracker: resuming marks the app as foreground,
 * pausing marks it as not foreground, and stopping does nothing.
 */
package com.apptimize;

import android.app.Activity;

class LifecycleListener implements ActivityCallbacks
{
    final EventTracker tracker;

    LifecycleListener(EventTracker tracker)
    {
        this.tracker = tracker;
    }

    public void onResumed()
    {
        tracker.setForeground(true);
    }

    public void onPaused(Activity activity)
    {
        tracker.setForeground(false);
    }

    public void onStopped()
    {
    }

}
