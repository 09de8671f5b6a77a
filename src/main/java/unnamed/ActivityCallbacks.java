/*
 * Activity lifecycle callbacks that update the counters in a ProcessLifecycleTracker. On
 * pre-create they register an ActivityPostCallbacks for the activity. Pause lowers the resumed
 * count, and stop lowers the started count. When the last resumed activity pauses, the tracker's
 * delayed pause runnable is posted on its handler with a 700 ms delay. When the last started
 * activity stops after pauseSent is already true, ON_STOP goes to the lifecycle registry and
 * stopSent is set.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ActivityCallbacks extends EmptyActivityLifecycleCallbacks {
    final ProcessLifecycleTracker outer;

    public ActivityCallbacks(ProcessLifecycleTracker tracker) {
        super();
        this.outer = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Calling getClass on the activity serves as a null check, so a null activity throws
        // NullPointerException before any work.
        activity.getClass();
        // before API 29 the listener is handed to the report fragment
        if (Build.VERSION.SDK_INT < 29) {
            int companionMarker = ReportFragment.COMPANION_MARKER;
            // The fragment is found by this fixed tag; getClass throws if no fragment carries the
            // tag, and the cast assumes it is a ReportFragment.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            fragment.getClass();
            ((ReportFragment) fragment).processListener = this.outer.initializationListener;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
        ProcessLifecycleTracker tracker = this.outer;
        int i = tracker.resumedCount - 1;
        tracker.resumedCount = i;
        // Only reaching zero schedules the pause; for example, with two resumed activities, one
        // pause leaves the count at 1 and nothing is posted.
        if (i == 0) {
            Handler handler = tracker.handler;
            handler.getClass();
            handler.postDelayed(tracker.delayedPauseRunnable, 700L);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        ActivityHelper.registerCallbacks(activity, new ActivityPostCallbacks(this.outer));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
        ProcessLifecycleTracker tracker = this.outer;
        int i = tracker.startedCount - 1;
        tracker.startedCount = i;
        // ON_STOP needs both zero started activities and a pause already sent; a stop with
        // pauseSent still false sends nothing here.
        if (i == 0 && tracker.pauseSent) {
            tracker.lifecycleRegistry.handleEvent(LifecycleEvent.ON_STOP);
            tracker.stopSent = true;
        }
    }
}
