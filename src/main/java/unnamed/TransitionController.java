/*
 * Holds the state of a show/hide transition tied to an anchor: boolean MutableState flags, offset
 * and scale animatables, a progress position, and a handle taken from an optional pool.
 * toggleAnimation either launches an enter or exit coroutine, or, when shown, forces progress to
 * full and launches a step coroutine. reset clears each flag that was set, launching one step
 * coroutine for each, and then restores progress and timing, returns the handle to the pool and
 * drops every anchor.
 */
package unnamed;

public final class TransitionController {
    public Anchor anchor;
    public boolean cancelled;
    public Anchor target;
    public final MutableState isExpanded;
    public Handle handle;
    public final CoroutineScope scope;
    public long deadline;
    public final Pool pool;
    public final MutableState isAnimatingIn;
    public final MutableState isShown;
    public final MutableState hasPending;
    public long lastTime;
    public Anchor source;
    public long startTime;
    public final Animatable offsetAnim;
    public final Animatable scaleAnim;
    public final Callback callback;
    public final MutableState progress;

    public TransitionController(CoroutineScope scope, Pool pool, Callback callback) {
        this.scope = scope;
        this.pool = pool;
        this.callback = callback;
        Boolean initialValue = Boolean.FALSE;
        this.isExpanded = KeyCodes.create(initialValue);
        this.isAnimatingIn = KeyCodes.create(initialValue);
        this.isShown = KeyCodes.create(initialValue);
        this.hasPending = KeyCodes.create(initialValue);
        // sentinel value 0x7FFFFFFF7FFFFFFF
        this.lastTime = 9223372034707292159L;
        this.startTime = 0L;
        Handle handle = null;
        if (pool != null) {
            // Without a pool the handle stays null, so toggleAnimation cannot start an enter or
            // exit animation.
            handle = pool.acquire();
        }
        this.handle = handle;
        // Offset starts at Position(0) and scale at 1.0; the null and 12 are passed as given.
        this.offsetAnim = new Animatable(new Position(0L), ProvidedValuesHost.OFFSET_CONVERTER, null, 12);
        this.scaleAnim = new Animatable(Float.valueOf(1.0f), ProvidedValuesHost.FLOAT_CONVERTER, null, 12);
        this.progress = KeyCodes.create(new Position(0L));
        this.deadline = 9223372034707292159L;
    }

    public final void toggleAnimation() {
        Handle currentHandle = this.handle;
        Anchor currentAnchor = this.anchor;
        MutableState isAnimatingInState = this.isAnimatingIn;
        boolean isAnimating = ((Boolean) isAnimatingInState.getValue()).booleanValue();
        CoroutineScope scope = this.scope;
        // An enter or exit animation starts only when none is running and both an anchor and a
        // handle exist. isAnimatingIn is set before launching, so a second call falls through to
        // the branch below.
        if (!isAnimating && currentAnchor != null && currentHandle != null) {
            isAnimatingInState.setValue(Boolean.TRUE);
            boolean currentlyShown = this.isShown();
            boolean enter = !currentlyShown;
            // An entering animation starts its handle's progress at 0.
            if (!currentlyShown) {
                currentHandle.setProgress(0.0F);
            }
            AnimateCoroutine coroutine = new AnimateCoroutine(enter, this, currentAnchor, currentHandle, null);
            Launcher.launch(scope, null, coroutine, 3);
        } else if (this.isShown()) {
            if (currentHandle != null) {
                currentHandle.setProgress(1.0F);
            }
            StepCoroutine coroutine = new StepCoroutine(this, null, (byte) 0);
            Launcher.launch(scope, null, coroutine, 3);
        }
    }

    public final boolean isShown() {
        return ((Boolean)this.isShown.getValue()).booleanValue();
    }

    public final void reset() {
        CoroutineScope scope = this.scope;
        MutableState isExpandedState = this.isExpanded;
        // Each set flag is cleared and launches its own step variant: 2 for expanded, 3 for
        // animating-in, 4 for shown. Flags that are already false launch nothing.
        if (((Boolean)isExpandedState.getValue()).booleanValue()) {
            isExpandedState.setValue(Boolean.FALSE);
            StepCoroutine coroutine = new StepCoroutine(this, null, (byte) 2);
            Launcher.launch(scope, null, coroutine, 3);
        }
        MutableState isAnimatingInState = this.isAnimatingIn;
        if (((Boolean)isAnimatingInState.getValue()).booleanValue()) {
            isAnimatingInState.setValue(Boolean.FALSE);
            StepCoroutine coroutine2 = new StepCoroutine(this, null, (byte) 3);
            Launcher.launch(scope, null, coroutine2, 3);
        }
        if (this.isShown()) {
            this.isShown.setValue(Boolean.FALSE);
            StepCoroutine coroutine3 = new StepCoroutine(this, null, (byte) 4);
            Launcher.launch(scope, null, coroutine3, 3);
        }
        this.cancelled = false;
        this.setPosition(0L);
        long timeValue = 9223372034707292159L;
        this.lastTime = timeValue;
        Handle currentHandle = this.handle;
        // The handle goes back to the pool only when both exist, but it is nulled either way, so
        // later toggles cannot animate until a handle is set again.
        if (currentHandle != null) {
            Pool currentPool = this.pool;
            if (currentPool != null) {
                currentPool.release(currentHandle);
            }
        }
        this.handle = null;
        this.anchor = null;
        this.source = null;
        this.target = null;
    }

    public final void setPosition(long position) {
        // Each update stores a new Position in the progress state.
        Position newPosition = new Position(position);
        this.progress.setValue(newPosition);
    }
}
