/*
 * Modifier node that hands itself back as parent data, ignoring the density and the incoming
 * parent data.
 */
package unnamed;

public final class SelfReturningNode extends ModifierNode implements ParentDataNode {
    public ParentState state;

    @Override
    public final Object modifyParentData(Density density, Object parentData) {
        return this;
    }
}
