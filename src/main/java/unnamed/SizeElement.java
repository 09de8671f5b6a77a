/*
 * Immutable set of min and max width and height bounds that creates a SizeNode and, on update,
 * copies its values into an existing one. The mask constructor marks chosen sizes as unspecified
 * with NaN and sets enforceIncomingConstraints to true. Equality and hashing both read all five
 * fields.
 */
package unnamed;

final class SizeElement extends ModifierNodeElement {
    public final float minWidth;

    public final float minHeight;

    public final float maxWidth;

    public final float maxHeight;

    public final boolean enforceIncomingConstraints;

    /**
     * Bits 1, 2, 4 and 8 of defaultValueBits replace minWidth, minHeight, maxWidth and maxHeight
     * with NaN; mask 12 keeps both minimums and clears both maximums.
     */
    public SizeElement(float minWidth,
                float minHeight,
                float maxWidth,
                float maxHeight,
                int defaultValueBits) {
        this(
                (defaultValueBits & 1) != 0 ? Float.NaN : minWidth,
                (defaultValueBits & 2) != 0 ? Float.NaN : minHeight,
                (defaultValueBits & 4) != 0 ? Float.NaN : maxWidth,
                (defaultValueBits & 8) != 0 ? Float.NaN : maxHeight,
                true
        );
    }

    public SizeElement(float minWidth,
                float minHeight,
                float maxWidth,
                float maxHeight,
                boolean enforceIncomingConstraints) {
        super();

        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.enforceIncomingConstraints = enforceIncomingConstraints;
    }

    @Override
    public ModifierNode toModifierNode() {
        SizeNode node = new SizeNode();

        node.minWidth = this.minWidth;
        node.minHeight = this.minHeight;
        node.maxWidth = this.maxWidth;
        node.maxHeight = this.maxHeight;
        node.enforceIncomingConstraints = this.enforceIncomingConstraints;

        return node;
    }

    @Override
    public void updateNode(ModifierNode modifierNode) {
        SizeNode node = (SizeNode) modifierNode;
        node.minWidth = this.minWidth;
        node.minHeight = this.minHeight;
        node.maxWidth = this.maxWidth;
        node.maxHeight = this.maxHeight;
        node.enforceIncomingConstraints = this.enforceIncomingConstraints;
    }

    @Override
    public int hashCode() {
        // Starts from minWidth's bits and folds in the other three floats with hashFloat, each
        // step computing (bits + result) * 31, then adds 1231 or 1237 for the boolean, the values
        // Boolean.hashCode uses.
        int result = Float.floatToIntBits(this.minWidth);

        result = LayoutHelpers.hashFloat(this.minHeight, result, 31);
        result = LayoutHelpers.hashFloat(this.maxWidth, result, 31);
        result = LayoutHelpers.hashFloat(this.maxHeight, result, 31);

        return result + (this.enforceIncomingConstraints ? 1231 : 1237);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SizeElement)) {
            return false;
        }

        SizeElement otherSizeElement = (SizeElement) other;

        // The four floats are compared through FloatCompare.equal, and the boolean is compared
        // only when all four match.
        if (!FloatCompare.equal(this.minWidth, otherSizeElement.minWidth)
                || !FloatCompare.equal(this.minHeight, otherSizeElement.minHeight)
                || !FloatCompare.equal(this.maxWidth, otherSizeElement.maxWidth)
                || !FloatCompare.equal(this.maxHeight, otherSizeElement.maxHeight)) {
            return false;
        }

        return this.enforceIncomingConstraints == otherSizeElement.enforceIncomingConstraints;
    }
}
