/*
 * Describes a modifier node that carries a DisappearingItemsAnimator. create makes a node bound to
 * the element's animator, and update moves an attached node to a different animator after
 * resetting the one it leaves.
 */
package unnamed;

final class DisplayingDisappearingItemsElement extends NodeElement {
    public final DisappearingItemsAnimator animator;

    public DisplayingDisappearingItemsElement(DisappearingItemsAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayingDisappearingItemsElement)) {
            return false;
        }
        DisplayingDisappearingItemsElement element = (DisplayingDisappearingItemsElement) other;
        // Compared by identity, so two distinct animators make unequal elements even if they are
        // equal by value.
        return animator == element.animator;
    }

    @Override
    public final int hashCode() {
        return animator.hashCode();
    }

    @Override
    public final UiModifierNode create() {
        DisappearingItemsNode displayingDisappearingItemsNode = new DisappearingItemsNode();
        displayingDisappearingItemsNode.animator = animator;
        return displayingDisappearingItemsNode;
    }

    @Override
    public final void update(UiModifierNode node) {
        DisappearingItemsNode displayingDisappearingItemsNode = (DisappearingItemsNode) node;
        DisappearingItemsAnimator current = displayingDisappearingItemsNode.animator;
        DisappearingItemsAnimator animator = this.animator;
        // Nothing happens when the animators are equal or the node is detached, so a detached node
        // keeps its old animator. Otherwise the old animator is reset, its keyIndexMap cleared and
        // its firstVisibleIndex set to -1. The new animator is then linked back to the node.
        if (!CommonUtils.areEqual(current, animator) && displayingDisappearingItemsNode.node.isAttached) {
            DisappearingItemsAnimator previous = displayingDisappearingItemsNode.animator;
            previous.reset();
            previous.keyIndexMap = null;
            previous.firstVisibleIndex = -1;
            animator.displayingNode = displayingDisappearingItemsNode;
            displayingDisappearingItemsNode.animator = animator;
        }
    }

    @Override
    public final String toString() {
        return "DisplayingDisappearingItemsElement(animator=" + animator + ")";
    }
}
