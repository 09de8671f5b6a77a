/*
 * Describes an item placement modifier by five values. It passes them, after two null leading
 * arguments, to a new ItemPlacementNode in create or to an existing node's updateNode in update.
 */
package unnamed;

final class ItemPlacementElement extends NodeElement {
    public final ItemKeyHolder itemKey;
    public final PlacementAlignment alignment;
    public final boolean isFadingIn;
    public final boolean isPlacing;
    public final ItemScope scope;

    public ItemPlacementElement(ItemKeyHolder itemKey, PlacementAlignment alignment, boolean isFadingIn, boolean isPlacing, ItemScope scope) {
        this.itemKey = itemKey;
        this.alignment = alignment;
        this.isFadingIn = isFadingIn;
        this.isPlacing = isPlacing;
        this.scope = scope;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ItemPlacementElement) {
                ItemPlacementElement element = (ItemPlacementElement) other;
                ItemKeyHolder otherKey = element.itemKey;
                // Key and scope are compared through areEqual, so two null scopes count as equal;
                // alignment is compared by identity.
                if (CommonUtils.areEqual(this.itemKey, otherKey) && alignment == element.alignment && isFadingIn == element.isFadingIn && isPlacing == element.isPlacing && CommonUtils.areEqual(scope, element.scope)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int keyHash = itemKey.hashCode() * 31;
        // Computes ((((key*31 + alignment)*961 + fading)*31 + placing)*961 + scope)*31 in int
        // arithmetic that wraps on overflow. Each flag hashes as 1231 when true and 1237 when
        // false, and a null scope adds 0.
        int partial = (((alignment.hashCode() + keyHash) * 961 + (isFadingIn ? 1231 : 1237)) * 31 + (isPlacing ? 1231 : 1237)) * 961;
        ItemScope scope = this.scope;
        return (partial + (scope != null ? scope.hashCode() : 0)) * 31;
    }

    @Override
    public final UiModifierNode create() {
        boolean isPlacing = this.isPlacing;
        ItemScope scope = this.scope;
        PlacementAlignment alignment = this.alignment;
        ItemKeyHolder itemKey = this.itemKey;
        boolean isFadingIn = this.isFadingIn;
        return new ItemPlacementNode(null, null, scope, alignment, itemKey, isFadingIn, isPlacing);
    }

    @Override
    public final void update(UiModifierNode node) {
        ((ItemPlacementNode) node).updateNode(null, null, this.scope, alignment, itemKey, isFadingIn, isPlacing);
    }
}
