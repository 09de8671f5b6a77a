/*
 * Holds a layer's mutable transform values, starting at no translation or rotation, scale 1,
 * camera distance 8 and origin OriginValues.center.
 */
package unnamed;

public final class LayerTransformState {
    public float translationX;
    public float translationY;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float cameraDistance = 8.0F;
    public long transformOrigin;

    public LayerTransformState() {
        int marker = OriginValues.marker;
        transformOrigin = OriginValues.center;
    }
}
