/*
 * Keeps one observer entry in a shared active set in step with lifecycle events. The entry is
 * added on start and removed on stop, and when registerAlways is set it is added on every event
 * before the stop check runs.
 */
package unnamed;

public final class LifecycleSetObserver implements StateChangeObserver {

    public final boolean registerAlways;
    public final ActiveSet observers;
    public final ObserverEntry observer;

    public LifecycleSetObserver(ObserverEntry observer, ActiveSet hashSet, boolean registerAlways) {
        this.registerAlways = registerAlways;
        this.observers = hashSet;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {

        final var b = registerAlways;
        final var hashSet = observers;
        final var mapper = observer;

        if (b) {
            if (!hashSet.contains(mapper)) {
                hashSet.add(mapper);
            }
        }

        if (event == LifecycleEvent.ON_START) {
            if (!hashSet.contains(mapper)) {
                hashSet.add(mapper);
            }
        }

        // This check runs after both add steps, so ON_STOP leaves the entry out of the set even
        // when registerAlways is true.
        if (event == LifecycleEvent.ON_STOP) {
            hashSet.remove(mapper);
        }
    }

}
