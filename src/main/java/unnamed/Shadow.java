/*
 * Immutable value pairing a packed color, a packed offset and a blur radius, with equality and
 * hashing over all three fields.
 */
package unnamed;

/**
 * A shadow with a color, an offset and a blur radius.
 */
public final class Shadow {

    /**
     * Shared instance with zero blur radius and zero offset.
     */
    public static final Shadow d = new Shadow(0.0F, ValueUtils.color(4278190080L), 0L);

    public final long color;
    public final long offset;

    public final float blurRadius;

    public Shadow(
            float blurRadius,
            long color,
            long offset
    ) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public final String toString() {
        return "Shadow(color=" + Colors.colorString(this.color) + ", offset=" + Offsets.offsetString(this.offset) + ", blurRadius=" + this.blurRadius + ')';
    }

    @Override
    public final int hashCode() {
        int stable = Colors.STABLE;
        // Combines the fields 31-based: (hash(color) * 31 + hash(offset)) * 31 plus the float bits
        // of blurRadius.
        int hash = (Hashing.hashLong(this.color) * 31 + Hashing.hashLong(this.offset)) * 31;
        return hash + Float.floatToIntBits(this.blurRadius);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Shadow)) {
            return false;
        } else {
            Shadow shadow = (Shadow) other;
            int stable = Colors.STABLE;
            // Color is compared first through PackedValues; offset and blur radius are checked
            // only when colors match, the radius with float ==.
            if (!PackedValues.areEqual(this.color, (shadow.color)))
                return false;
            else return Offsets.equal(this.offset, shadow.offset) && this.blurRadius == shadow.blurRadius;
        }
    }
}
