/*
 * A layout subclass that hands its parent node and scope directly to BaseLayout.
 */
package unnamed;

public final class ScopedLayout extends BaseLayout {
    public ScopedLayout(ParentNode parent, LayoutScope scope) {
        super(parent, scope);
    }
}
