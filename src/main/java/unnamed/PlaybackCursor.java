/*
 * Drives a sink from positions for the layout coordinates that the source currently supplies. Each
 * operation fetches the current coordinates first and stops when they are absent or detached.
 * lastPosition is passed to sink.write as the previous position and moves on when the write is
 * accepted. Checks.canAccept with the threshold gates writing in advance and step, and gives the
 * result of seek and sync.
 */
package unnamed;

public final class PlaybackCursor implements Cursor {
    public final Source source;
    public final Sink sink;
    public final long threshold;
    /**
     * Starts at 0. advance, step and sync update it only on an accepted write, and seek updates it
     * unconditionally.
     */
    public long lastPosition;

    public PlaybackCursor(Source source, Sink sink, long threshold) {
        this.source = source;
        this.sink = sink;
        this.threshold = threshold;
        this.lastPosition = 0L;
    }

    @Override
    public final void finish() {
        Flusher flusher = this.sink.flusher;
        if (flusher != null) {
            flusher.flush();
        }
    }

    @Override
    public final boolean advance(long offset) {
        LayoutCoordinates coords = (LayoutCoordinates) this.source.current();
        // Missing coordinates count as success in advance and step but as failure in seek and
        // sync; detached coordinates fail everywhere.
        if (coords == null) {
            return true;
        }
        if (!coords.isAttached()) {
            return false;
        }
        Sink sink = this.sink;
        // Acceptance is checked before writing here, while sync writes first and checks
        // afterwards.
        boolean canAdvance = Checks.canAccept(sink, this.threshold);
        if (!canAdvance) {
            return false;
        }
        Mode mode = ResultHandler.DEFAULT;
        boolean accepted = sink.write(coords, offset, this.lastPosition, mode, false);
        // A rejected write leaves lastPosition unchanged, but the method still returns true.
        if (accepted) {
            this.lastPosition = offset;
        }
        return true;
    }

    @Override
    public final boolean seek(long offset, Mode mode, int flags) {
        LayoutCoordinates coords = (LayoutCoordinates) this.source.current();
        if (coords == null || !coords.isAttached()) {
            return false;
        }
        Sink sink = this.sink;
        Reporter reporter = sink.reporter;
        // The report is sent only if the sink has a reporter, and the position is recorded either
        // way.
        if (reporter != null) {
            ResultWrapper result = new ResultWrapper(offset);
            reporter.report(Boolean.FALSE, coords, result, mode);
        }
        this.lastPosition = offset;
        return Checks.canAccept(sink, this.threshold);
    }

    @Override
    public final boolean step(long delta, Mode mode) {
        LayoutCoordinates coords = (LayoutCoordinates) this.source.current();
        if (coords == null) {
            return true;
        }
        if (!coords.isAttached()) {
            return false;
        }
        Sink sink = this.sink;
        boolean canAdvance = Checks.canAccept(sink, this.threshold);
        if (!canAdvance) {
            return false;
        }
        // Works like advance, but uses the caller's mode instead of the default.
        boolean accepted = sink.write(coords, delta, this.lastPosition, mode, false);
        if (accepted) {
            this.lastPosition = delta;
        }
        return true;
    }

    @Override
    public final boolean sync(long offset) {
        LayoutCoordinates coords = (LayoutCoordinates) this.source.current();
        if (coords == null || !coords.isAttached()) {
            return false;
        }
        Mode mode = ResultHandler.DEFAULT;
        Sink sink = this.sink;
        boolean accepted = sink.write(coords, offset, this.lastPosition, mode, false);
        if (accepted) {
            this.lastPosition = offset;
        }
        // The result reflects the sink after the write, not whether the write was accepted.
        return Checks.canAccept(sink, this.threshold);
    }
}
