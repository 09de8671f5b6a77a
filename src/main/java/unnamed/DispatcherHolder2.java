/*
 * Builds a registry with a 16-slot entry list, stores it, and then runs the block on the new
 * holder during construction.
 */
package unnamed;

public final class DispatcherHolder2 {
    public final ScopeRegistry registry;

    public DispatcherHolder2(SuspendFunction1 block) {
        ScopeRegistry registry = new ScopeRegistry();
        ObjectList list = new ObjectList(new Entry[16]);
        registry.entries = list;
        this.registry = registry;
        // The registry is assigned first so that the block can already use it.
        block.invoke(this);
    }
}
