/*
 * Keeps a layer made by LayerFactory at the node's position plus an offset measured by onMeasure,
 * and dismisses it when either value is unset. It reports each change in layer size, in dp,
 * through onOffset. The view and density are looked up from the node tree the first time they are
 * needed and then cached in fields. attachLayer, updateOffset and notifySizeChanged share the
 * animation, lastSize and positionOffset fields. onAttach opens a channel that drawContent signals
 * after every draw, then launches an AttachTask.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;

public final class AnimatingNode extends BaseNode implements DrawingModifier, SizeNode, CoroutineScopeNode, Cancellable {
    public View view;
    public Density coroutineContext;
    public tm1 animation;
    public t40 lazySize;
    public Size lastSize;
    public ChannelBase channel;
    public UnaryFunction onMeasure;
    public UnaryFunction onOffset;
    public float alpha;
    public boolean clipped;
    public long size;
    public float anchorX;
    public float anchorY;
    public boolean autoSize;
    public LayerFactory factory;
    public final MutableValue contentStateHolder;
    public long positionOffset;

    public AnimatingNode(UnaryFunction onMeasure, UnaryFunction onOffset, LayerFactory factory) {
        this.onMeasure = onMeasure;
        this.onOffset = onOffset;
        // alpha and the anchors start as NaN, and size and positionOffset start as the same
        // constant that updateOffset treats as unset. factory.create receives these values
        // unchanged until they are reassigned.
        alpha = Float.NaN;
        clipped = true;
        size = 9205357640488583168L;
        anchorX = Float.NaN;
        anchorY = Float.NaN;
        autoSize = true;
        this.factory = factory;
        Globals policy = Globals.defaultPolicy;
        contentStateHolder = new MutableValue(null, policy);
        positionOffset = 9205357640488583168L;
    }

    public final long getPosition() {
        t40 lazy = lazySize;
        if (lazy == null) {
            // The lazy is built once from NodeAction kind 2 and cached in lazySize, so later calls
            // read the same lazy value.
            lazy = LazyFactory.create(new NodeAction(this, (byte) 2));
            lazySize = lazy;
        }
        return ((PackedOffset) lazy.getValue()).packedValue;
    }

    /**
     * Dismisses the current layer and creates a new one from the current settings.
     */
    public final void attachLayer() {
        tm1 current = animation;
        // The previous layer is dismissed before its replacement is created.
        if (current != null) {
            ((LayerHandle) current).dismiss();
        }
        View view = this.view;
        View view1 = this.view = view == null ? ViewLookup.requireView(this) : view;
        Density density = coroutineContext;
        Density density1 = coroutineContext = density == null ? NodeLookup.requireLayoutNode(this).density : density;
        animation = factory.create(view1, clipped, size, anchorX, anchorY, autoSize, density1, alpha);
        // Reports the new layer's size if it differs from lastSize.
        notifySizeChanged();
    }

    /**
     * Recomputes the offset from the measured source position and updates or dismisses the layer.
     */
    public final void updateOffset() {
        Density density = coroutineContext;
        if (density == null) {
            density = NodeLookup.requireLayoutNode(this).density;
            coroutineContext = density;
        }
        long source = ((PackedOffset) onMeasure.apply(density)).packedValue;
        // The mask clears bit 63 and bit 31, so the test ignores the sign bit of each 32-bit half
        // when comparing with the constant. A layer is positioned only when both the measured
        // source and the node position pass the test.
        if ((source & 0x7fffffff7fffffffL) != 9205357640488583168L && (getPosition() & 0x7fffffff7fffffffL) != 9205357640488583168L) {
            // Offset is the node position plus the measured source.
            positionOffset = PackedOffset.plus(getPosition(), source);
            // The first time both values are valid, the layer is created here.
            if (animation == null) {
                attachLayer();
            }
            tm1 current = animation;
            if (current != null) {
                long offset = positionOffset;
                current.update(alpha, offset, 9205357640488583168L);
            }
            notifySizeChanged();
            return;
        }
        // The offset goes back to the constant and the layer is dismissed, but the field keeps its
        // reference, unlike in onRelease.
        positionOffset = 9205357640488583168L;
        tm1 current = animation;
        if (current != null) {
            ((LayerHandle) current).dismiss();
        }
    }

    public final void notifySizeChanged() {
        tm1 current = animation;
        if (current != null) {
            Density density = coroutineContext;
            if (density != null) {
                LayerHandle handle = (LayerHandle) current;
                long layerSize = handle.size();
                Size last = lastSize;
                // The callback fires only when there is no lastSize or the size has changed. For
                // example, a lastSize of 100 and a layer size of 100 skip it. Without both a layer
                // and a density, nothing happens.
                if (!Nullables.isPresent(last) || layerSize != last.packedValue) {
                    UnaryFunction callback = this.onOffset;
                    if (callback != null) {
                        long dpSize = density.toDpSize(Sizes.toSize(handle.size()));
                        callback.apply(new DimensionValue(dpSize));
                    }
                    long newSize = handle.size();
                    lastSize = new Size(newSize);
                }
                return;
            }
        }
    }

    @Override
    public final void cancel() {
        UnitObject.observe(this, new NodeAction(this, (byte) 0));
    }

    @Override
    public final void drawContent(ScopeWrapper scope) {
        scope.drawContent();
        Sender sender = channel;
        if (sender != null) {
            // Sends one Unit per draw, so a listener on the channel runs after each frame is
            // drawn.
            sender.send(Unit.INSTANCE);
        }
    }

    @Override
    public final void attachTo(y12 receiver) {
        receiver.set(PointerInputKeys.position, new NodeAction(this, (byte) 1));
    }

    @Override
    public final boolean clearsDescendantInfo() {
        return false;
    }

    @Override
    public final boolean mergesDescendantInfo() {
        return false;
    }

    @Override
    public final void onReset() {}

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void onAttach() {
        // cancel runs first, and then a fresh channel replaces any earlier one before the task
        // starts.
        cancel();
        channel = ScopeProvider.channel(0, 7, null);
        Launcher.launch(coroutineScope(), null, new AttachTask(this, null, (byte) 0), 1);
    }

    @Override
    public final void onRelease() {
        tm1 current = animation;
        if (current != null) {
            ((LayerHandle) current).dismiss();
        }
        // Clearing the field makes the next valid updateOffset build a new layer through
        // attachLayer.
        animation = null;
    }

    @Override
    public final void updateContent(ContentState state) {
        contentStateHolder.setValue(state);
    }
}
