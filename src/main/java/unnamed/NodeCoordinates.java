/*
 * Implements layout coordinates over a layout delegate: most queries forward to the delegate's
 * coordinator, while L, b, g, k and v first shift offsets by positionInRoot. The central method D
 * maps a point from source coordinates into these ones, through a shared ancestor when both sides
 * are delegate-backed, otherwise through each tree's root and its parent coordinator, or, for
 * other coordinate types, via this tree's root. Integer offsets packed as two 32-bit halves are
 * widened to packed float offsets before D returns them.
 */
package unnamed;

/**
 * Layout coordinates backed by a layout delegate.
 */
public final class NodeCoordinates implements LayoutCoordinates {

    public final LayoutDelegate layoutNode;

    public NodeCoordinates(LayoutDelegate layoutNode) {
        this.layoutNode = layoutNode;
    }

    @Override
    public final boolean A() {
        return this.layoutNode.coordinator.getNode().attached;
    }

    @Override
    public final void C(float[] matrix) {
        this.layoutNode.coordinator.C(matrix);
    }

    @Override
    public final long D(LayoutCoordinates sourceCoordinates, long relativeToSource) {
        LayoutDelegate delegate = this.layoutNode;
        // Both sides are delegate-backed, so positions can be combined in integer layout space.
        if (sourceCoordinates instanceof NodeCoordinates) {
            LayoutDelegate sourceDelegate = ((NodeCoordinates) sourceCoordinates).layoutNode;
            Coordinator sourceCoordinator = sourceDelegate.coordinator;
            sourceCoordinator.prepare();
            LayoutDelegate commonDelegate = delegate.coordinator.findCommonAncestor(sourceCoordinator).getDelegate();
            if (commonDelegate != null) {
                // Source position in the ancestor plus the rounded point, minus this position;
                // source at (10,20), point (1.4,2.6) rounding to (1,3), this at (4,5) gives
                // (7,18).
                long offset = IntOffsets.minus(
                        IntOffsets.plus(sourceDelegate.positionIn(commonDelegate, false), CoreUtils.roundToIntOffset(relativeToSource)),
                        delegate.positionIn(commonDelegate, false));
                // turn the integer offset into a float offset
                return (long) Float.floatToRawIntBits((int) (offset >> 32)) << 32
                        | Float.floatToRawIntBits((int) (offset & 0xffffffffL)) & 0xffffffffL;
            }
            // With no common delegate, each side is placed in its own root's space by adding that
            // root's position, and the difference is handed to the root parents' D.
            LayoutDelegate sourceRoot = LayoutRoots.rootDelegate(sourceDelegate);
            long sourcePosition = IntOffsets.plus(
                    IntOffsets.plus(sourceDelegate.positionIn(sourceRoot, false), sourceRoot.position),
                    CoreUtils.roundToIntOffset(relativeToSource));
            LayoutDelegate root = LayoutRoots.rootDelegate(delegate);
            long offset = IntOffsets.minus(sourcePosition, IntOffsets.plus(delegate.positionIn(root, false), root.position));
            long offsetInRoot = (long) Float.floatToRawIntBits((int) (offset >> 32)) << 32
                    | Float.floatToRawIntBits((int) (offset & 0xffffffffL)) & 0xffffffffL;
            Coordinator rootParent = root.coordinator.parent;
            // getClass throws NullPointerException here if either root has no parent coordinator.
            rootParent.getClass();
            Coordinator sourceRootParent = sourceRoot.coordinator.parent;
            sourceRootParent.getClass();
            return rootParent.D(sourceRootParent, offsetInRoot);
        } else {
            // Other coordinate types: map through this tree's root, then add where the source
            // origin lands in the root's parent.
            LayoutDelegate root = LayoutRoots.rootDelegate(delegate);
            Coordinator rootCoordinator = root.coordinator;
            long positionInRootCoordinates = this.D(root.coordinates, relativeToSource);
            long rootPosition = root.position;
            // The root's integer position is widened to a packed float offset before being
            // subtracted.
            long local = Offsets.minus(positionInRootCoordinates,
                    (long) Float.floatToRawIntBits((int) (rootPosition >> 32)) << 32
                    | Float.floatToRawIntBits((int) (rootPosition & 0xffffffffL)) & 0xffffffffL);
            // A detached root is reported through Failures before the root coordinator is
            // prepared.
            if (!rootCoordinator.getNode().attached) {
                Failures.reportIllegalState("LayoutCoordinate operations are only valid when isAttached is true");
            }
            rootCoordinator.prepare();
            Coordinator parent = rootCoordinator.parent;
            // The root's parent coordinator, or the root coordinator itself when it has none, maps
            // the source origin, and that is added to the local offset.
            return Offsets.plus(local, (parent != null ? parent : rootCoordinator).D(sourceCoordinates, 0L));
        }
    }

    @Override
    public final void H(LayoutCoordinates sourceCoordinates, float[] matrix) {
        this.layoutNode.coordinator.H(sourceCoordinates, matrix);
    }

    @Override
    public final Bounds J(LayoutCoordinates sourceCoordinates, boolean clipBounds) {
        return this.layoutNode.coordinator.J(sourceCoordinates, clipBounds);
    }

    @Override
    public final long K() {
        SizedNode node = this.layoutNode;
        // Packs width into the high 32 bits and height into the low; width 3, height 5 gives
        // 0x0000000300000005, and the mask keeps a negative height from filling the high bits.
        return (long) node.width << 32 | node.height & 0xffffffffL;
    }

    @Override
    public final long L(long relativeToLocal) {
        return this.layoutNode.coordinator.L(Offsets.plus(relativeToLocal, this.positionInRoot()));
    }

    public final long positionInRoot() {
        LayoutDelegate delegate = this.layoutNode;
        LayoutDelegate root = LayoutRoots.rootDelegate(delegate);
        // Difference between mapping the root's origin through this object and through the raw
        // coordinator; L, b, g, k and v add it to bridge the two.
        return Offsets.minus(this.D(root.coordinates, 0L), delegate.coordinator.D(root.coordinator, 0L));
    }

    @Override
    public final long b(long relativeToLocal) {
        return this.layoutNode.coordinator.b(Offsets.plus(relativeToLocal, this.positionInRoot()));
    }

    @Override
    public final long g(long relativeToLocal) {
        return Offsets.plus(this.layoutNode.coordinator.g(relativeToLocal), this.positionInRoot());
    }

    @Override
    public final long k(long relativeToWindow) {
        return this.layoutNode.coordinator.k(Offsets.plus(relativeToWindow, this.positionInRoot()));
    }

    @Override
    public final LayoutCoordinates m() {
        // Parent lookup needs attachment, so a detached node is reported first.
        if (!this.A()) {
            Failures.reportIllegalState("LayoutCoordinate operations are only valid when isAttached is true");
        }
        // Walks from the owning layout node's outer coordinator to its parent; returns null when
        // there is no parent coordinator or it has no delegate.
        Coordinator outerParent = this.layoutNode.coordinator.layoutNode.nodes.outerCoordinator.parent;
        if (outerParent != null) {
            LayoutDelegate parentDelegate = outerParent.getDelegate();
            if (parentDelegate != null) {
                return parentDelegate.coordinates;
            }
        }
        return null;
    }

    @Override
    public final long t(LayoutCoordinates sourceCoordinates, long relativeToSource) {
        return this.D(sourceCoordinates, relativeToSource);
    }

    @Override
    public final long v(long relativeToLocal) {
        return Offsets.plus(this.layoutNode.coordinator.v(relativeToLocal), this.positionInRoot());
    }
}
