/*
 * Implements the AbstractSync field operations through five AtomicReferenceFieldUpdater instances
 * supplied by the caller. The setters use lazySet, an ordered store that other threads may not see
 * at once. The compare-and-set methods retry while the field still holds the expected value and
 * return false once it holds something else.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceFieldAccessor extends AbstractSync {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public ReferenceFieldAccessor(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void setNext(Node node, Node next) {
        // lazySet is weaker than a volatile write: it is not ordered against later reads.
        this.nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(Node node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean casState(Owner owner, State expected) {
        AtomicReferenceFieldUpdater stateUpdater;
        do {
            stateUpdater = this.stateUpdater;
            if (stateUpdater.compareAndSet(owner, expected, State.READY)) {
                return true;
            }
        } while (stateUpdater.get(owner) == expected);
        return false;
    }

    @Override
    public final boolean casValue(Owner owner, Object expected, Object next) {
        AtomicReferenceFieldUpdater valueUpdater;
        do {
            valueUpdater = this.valueUpdater;
            if (valueUpdater.compareAndSet(owner, expected, next)) {
                return true;
            }
        } while (valueUpdater.get(owner) == expected);
        return false;
    }

    @Override
    public final boolean casHead(Owner owner, Node condition, Node next) {
        AtomicReferenceFieldUpdater headUpdater;
        do {
            headUpdater = this.headUpdater;
            if (headUpdater.compareAndSet(owner, condition, next)) {
                return true;
            }
        } while (headUpdater.get(owner) == condition);
        return false;
    }
}
