/*
 * Holds gesture state (an int state starting at 0 and a scrolling flag) and builds an android
 * GestureDetector whose listener adapter receives this object. The adapter can therefore reach
 * these fields and the GestureCallback.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class TouchGestureDetector {
    public final GestureCallback listener;
    public int state;
    public boolean scrolling;
    public final GestureDetector detector;

    public TouchGestureDetector(Context context, GestureCallback listener) {
        this.listener = listener;
        this.state = 0;
        this.detector = new GestureDetector(context, new GestureListenerAdapter(this));
    }
}
