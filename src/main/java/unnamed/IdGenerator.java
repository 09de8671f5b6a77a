/*
 * Hands out the next id from the IdSource's shared counter and draws again whenever the counter
 * returns zero, so zero is never returned; both type branches do exactly the same thing.
 */
package unnamed;

public final class IdGenerator implements ComposeFunction0
{
    public final byte type;
    public final IdSource source;

    public IdGenerator(final IdSource source, final byte type) {
        this.type = type;
        this.source = source;
    }
    
    @Override
    public final Object create() {
        final byte type = this.type;
        final IdSource source = this.source;
        long id = 0L;
        // zero is skipped as an id
        switch (type) {
            case 0: {
                // getAndIncrement returns the value before the increment. With the counter at 0,
                // the first draw yields 0, the second yields 1, and the counter is left at 2.
                for (id = source.counter.getAndIncrement(); id == 0L; id = source.counter.getAndIncrement()) {}
                break;
            }
            default: {
                for (id = source.counter.getAndIncrement(); id == 0L; id = source.counter.getAndIncrement()) {}
                break;
            }
        }
        return id;
    }
}
