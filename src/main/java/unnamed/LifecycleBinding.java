/*
 * Ties an observer's active state to a fragment's lifecycle, where active means the state is
 * STARTED or later. On each lifecycle event it removes the observer from the registry once
 * DESTROYED. Otherwise it refreshes the active flag.
 */
package unnamed;

public final class LifecycleBinding extends BaseLayout
implements a11 {
    public final Registry registry;
    public final hj0 fragment;

    @Override
    public final void detach() {
        this.fragment.lifecycle.removeObserver(this);
    }

    @Override
    public final void l(c11 owner, LifecycleEvent lifecycleEvent) {
        hj0 fragment = this.fragment;
        LifecycleState state = fragment.lifecycle.state;
        if (state == LifecycleState.DESTROYED) {
            this.registry.removeObserver(this.observer);
            return;
        }
        LifecycleState lifecycleState = null;
        // Re-evaluate until the state stops changing while observers run
        while (lifecycleState != state) {
            this.setActive(this.isActive());
            lifecycleState = state;
            state = fragment.lifecycle.state;
        }
    }

    public LifecycleBinding(Registry registry, hj0 fragment, Owner owner) {
        super(registry, owner);
        this.registry = registry;
        this.fragment = fragment;
    }

    @Override
    public final boolean isActive() {
        return this.fragment.lifecycle.state.compareTo(LifecycleState.STARTED) >= 0;
    }

    @Override
    public final boolean isAttachedTo(hj0 other) {
        // Compares by identity, not equals.
        return this.fragment == other;
    }
}
