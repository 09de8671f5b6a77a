/*
 * Callbacks that run after an activity resumes or starts. A resume is forwarded to the tracker's
 * activityResumed. A start raises the started count, and when the first activity starts while
 * stopSent is true, ON_START goes to the lifecycle registry and stopSent is cleared.
 */
package unnamed;

import android.app.Activity;

public final class ActivityPostCallbacks extends EmptyActivityLifecycleCallbacks {
    final ProcessLifecycleTracker outer;

    public ActivityPostCallbacks(ProcessLifecycleTracker tracker) {
        super();
        this.outer = tracker;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        activity.getClass();
        this.outer.activityResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        activity.getClass();
        ProcessLifecycleTracker tracker = this.outer;
        int i = tracker.startedCount + 1;
        tracker.startedCount = i;
        // Only the step from 0 to 1 with stopSent true emits ON_START, so starts of further
        // activities send nothing.
        if (i == 1 && tracker.stopSent) {
            tracker.lifecycleRegistry.handleEvent(LifecycleEvent.ON_START);
            tracker.stopSent = false;
        }
    }
}
