/*
 * Holds one shared Canvas and gets the Canvas inside a DrawCanvas by casting it to CanvasWrapper.
 */
package unnamed;

import android.graphics.Canvas;

public abstract class CanvasHelper {
    public static final Canvas sharedCanvas = new Canvas();

    static public Canvas canvasOf(DrawCanvas receiver) {
        return ((CanvasWrapper) receiver).canvas;
    }
}
