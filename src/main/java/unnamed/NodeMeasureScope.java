/*
 * Acts as the measure scope for approach-pass subcomposition. subcompose finds or composes the
 * layout node for a slot id and returns its measurables. The layout and unit-conversion methods
 * forward to the MeasureScopeState taken from the same SubcomposeState at construction. Each
 * subcompose call advances currentApproachIndex, so call order sets each slot's position in
 * approachSlotIds.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class NodeMeasureScope implements SubcomposeScope, MeasuringScope {
    public final SubcomposeState lookaheadDelegate;
    public final MeasureScopeState nodeCoordinator;

    public NodeMeasureScope(SubcomposeState lookaheadDelegate) {
        this.lookaheadDelegate = lookaheadDelegate;
        // The coordinator is read once here, so a later reassignment of the state's scope field is
        // not seen.
        nodeCoordinator = lookaheadDelegate.scope;
    }

    @Override
    public final List subcompose(BinaryFunction content, Object slotId) {
        SubcomposeState state = this.lookaheadDelegate;
        LayoutTreeNode root = state.root;
        ObjectMap slotIdToNode = state.slotIdToNode;
        LayoutTreeNode active = (LayoutTreeNode) slotIdToNode.get(slotId);
        // A slot already placed among the root's children before currentIndex is returned as is,
        // with its child measurables, and the approach bookkeeping is left untouched.
        if (active != null && ((ObjectVector) ((VectorListView) root.foldedChildren()).vector).indexOf(active) < state.currentIndex) {
            return active.childMeasurables();
        }
        ObjectMap precomposedHandles = state.precomposedHandles;
        ObjectMap approachNodes = state.approachNodes;
        ObjectVector slotIds = state.approachSlotIds;
        if (slotIds.size < state.currentApproachIndex) {
            Errors.report("Error: currentApproachIndex cannot be greater than the size of theapproachComposedSlotIds list.");
        }
        LayoutTreeNode existing = (LayoutTreeNode) slotIdToNode.get(slotId);
        int size = slotIds.size;
        int index = state.currentApproachIndex;
        // The slot id is appended when the index is at the end; otherwise it overwrites the entry
        // at the index, so size 3 with index 1 replaces the second id. The index then advances by
        // one.
        if (size == index) {
            slotIds.add(slotId);
        } else {
            Object[] ids = slotIds.content;
            Object previous = ids[index];
            ids[index] = slotId;
        }
        state.currentApproachIndex++;
        boolean known = approachNodes.containsKey(slotId);
        int childIndex = 0;
        prepare: {
            // A slot with no approach node is composed fresh when no node exists. Otherwise its
            // existing node moves to the end of the root's children, is counted as precomposed and
            // moves from slotIdToNode to approachNodes. Either way a handle is stored.
            if (!known) {
                if (existing == null) {
                    state.composeApproachSlot(slotId, content, false);
                    precomposedHandles.put(slotId, state.handleFor(slotId));
                    // A fresh composition skips the recompose and release checks below.
                    break prepare;
                }
                state.moveNode(((ObjectVector) ((VectorListView) root.foldedChildren()).vector).indexOf(existing), ((ObjectVector) ((VectorListView) root.foldedChildren()).vector).size);
                state.precomposedCount++;
                slotIdToNode.remove(slotId);
                approachNodes.put(slotId, existing);
                precomposedHandles.put(slotId, state.handleFor(slotId));
                if (root.isAttached()) {
                    state.cleanUp();
                }
            }
            LayoutTreeNode approachNode = (LayoutTreeNode) approachNodes.get(slotId);
            SlotComposition noComposition = null;
            SlotNodeState nodeState;
            if (approachNode != null) {
                nodeState = (SlotNodeState) state.nodeToNodeState.get(approachNode);
            } else {
                nodeState = null;
            }
            // For known or moved slots, a node state flagged forceRecompose is subcomposed again
            // with the given content, and any non-null composition is then released with true.
            if (nodeState != null && nodeState.forceRecompose) {
                state.subcomposeNode(approachNode, slotId, false, content);
            }
            if ((nodeState != null ? nodeState.composition : noComposition) != null) {
                state.releaseComposition(nodeState, true);
            }
        }
        LayoutTreeNode composed = (LayoutTreeNode) approachNodes.get(slotId);
        // Each child delegate's lineState is marked dirty before the list is returned; a slot
        // without an approach node yields the shared empty list.
        if (composed != null) {
            List children;
            List result = children = composed.layoutDelegate.measureDelegate.childDelegates();
            VectorListView view = (VectorListView) children;
            int count = ((ObjectVector) view.vector).size;
            for (; childIndex < count; childIndex++) {
                ((ChildDelegate) view.get(childIndex)).lineState.dirty = true;
            }
            return result;
        }
        return EmptyListValue.INSTANCE;
    }

    @Override
    public final LayoutResult layoutWithRulers(int width, int height, Map alignmentLines, RulerSet rulers, UnaryFunction placementBlock) {
        // layout below forwards here with null rulers.
        return this.nodeCoordinator.layoutWithRulers(width, height, alignmentLines, rulers, placementBlock);
    }

    @Override
    public final float textUnitToPx(long value) {
        MeasureScopeState scope = this.nodeCoordinator;
        return ModifierUtils.textUnitToPx(value, scope);
    }

    @Override
    public final int roundDpToPx(float value) {
        MeasureScopeState scope = this.nodeCoordinator;
        return ModifierUtils.roundDpToPx(scope, value);
    }

    @Override
    public final long dpSizeToSize(long value) {
        MeasureScopeState scope = this.nodeCoordinator;
        return ModifierUtils.dpSizeToSize(value, scope);
    }

    @Override
    public final float textUnitToDp(long value) {
        MeasureScopeState scope = this.nodeCoordinator;
        return ModifierUtils.textUnitToDp(value, scope);
    }

    @Override
    public final LayoutResult layout(int width, int height, Map alignmentLines, UnaryFunction placementBlock) {
        return nodeCoordinator.layoutWithRulers(width, height, alignmentLines, null, placementBlock);
    }

    @Override
    public final float getDensity() {
        return nodeCoordinator.densityValue;
    }

    @Override
    public final long dpToSp(float value) {
        return nodeCoordinator.dpToSp(value);
    }

    @Override
    public final LayoutDir getLayoutDirection() {
        return nodeCoordinator.layoutDirection;
    }

    @Override
    public final float intPxToDp(int value) {
        return nodeCoordinator.intPxToDp(value);
    }

    @Override
    public final float pxToDp(float value) {
        // Dividing by density converts pixels to dp and dpToPx multiplies, so density 2.5 turns 10
        // dp into 25 px and back.
        return value / nodeCoordinator.getDensity();
    }

    @Override
    public final float getFontScale() {
        return nodeCoordinator.fontScaleValue;
    }

    @Override
    public final boolean isLookingAhead() {
        return nodeCoordinator.isLookingAhead();
    }

    @Override
    public final long sizeToDpSize(long value) {
        MeasureScopeState scope = this.nodeCoordinator;
        return ModifierUtils.sizeToDpSize(value, scope);
    }

    @Override
    public final float dpToPx(float value) {
        return nodeCoordinator.getDensity() * value;
    }
}
