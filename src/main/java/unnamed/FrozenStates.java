package unnamed;

/** The states of IBinder.FrozenStateChangeCallback.onFrozenStateChanged. */
public final class FrozenStates {
    /**
     * Must match the ints the platform passes to the callback.
     */
    public static final int FROZEN = 0;
    public static final int UNFROZEN = 1;
}
