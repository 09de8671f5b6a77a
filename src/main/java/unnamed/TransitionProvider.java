/*
 * A factory that builds a new ScopeTransition on the stored scheduler for each call; size, clock
 * and density are ignored.
 */
package unnamed;

public final class TransitionProvider implements TransitionFactory {
    public final Scheduler scheduler;

    public TransitionProvider(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final TransitionBase create(long size, Clock clock, Density density) {
        return new ScopeTransition(this.scheduler);
    }
}
