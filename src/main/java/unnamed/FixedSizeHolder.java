/*
 * Subclass of SizeHolder that passes its int to the parent unchanged and keeps one shared DEFAULT
 * instance built with 3.
 */
package unnamed;

public final class FixedSizeHolder extends SizeHolder
{
    public static final FixedSizeHolder DEFAULT;
    
    public FixedSizeHolder(final int n) {
        super(n);
    }
    
    static {
        DEFAULT = new FixedSizeHolder(3);
    }
}
