/*
 * Static helpers that fill in defaulted arguments for drawing calls, measure intrinsic sizes,
 * convert between density-dependent units, and build slide enter/exit transitions and lazy-list
 * prefetch requests. Most drawing helpers read an int bitmask whose set bits swap single
 * parameters for fixed defaults, then forward to DrawApi or straight to the node's layer renderer.
 * Offsets and sizes travel as longs that pack two float bit patterns, x in the high 32 bits and y
 * in the low 32 bits, and subtractOffsets and the unpacking code keep that layout. The intrinsic
 * helpers wrap each child in an IntrinsicItem, pack constraints for one axis, measure, and read
 * back one dimension of the result. Small hashing, string and check helpers are shared with other
 * classes; SizeElement.hashCode uses hashFloat.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class LayoutHelpers {
    /**
     * Draws pathData on the node's layer renderer, bypassing DrawApi, with a paint built from the
     * given PaintSpec, no shader, the default filter and 1.0 in the float slot that the other
     * helpers fill from their own float parameter.
     */
    static public void drawLayerContent(DrawScope drawScope, PathData pathData, PaintSpec paint) {
        DrawNode drawNodeVar = drawScope.node;
        drawNodeVar.layer.renderer.drawPath(pathData, drawNodeVar.createPaint(null, DefaultFilterSpec.INSTANCE, 1.0F, paint, 3, 1));
    }

    /**
     * Only bit 16 of i2 is read: when set, i is replaced with 0 before forwarding. For example i=5
     * with i2=16 forwards 0, and with i2=0 forwards 5; the other arguments reach drawRectOutline
     * unchanged.
     */
    static public void drawRectWithStroke(DrawApi drawApi, long j, long j2, long j3, float f, int i, int i2) {
        if ((i2 & 16) != 0) {
            i = 0;
        }
        drawApi.drawRectOutline(j, j2, j3, f, i);
    }

    /**
     * Bits of i stand in for defaulted parameters: 4 forces the float to 1.0, 8 swaps in
     * DefaultFilterSpec.INSTANCE, and 32 sends 3 instead of 0 as the last drawImage argument. With
     * i=12, both f and colorFilterSpec are ignored.
     */
    static public void drawImageDefault(
            DrawApi drawApi,
            Scheduler scheduler,
            ShaderSpec shaderSpec,
            float f,
            ColorFilterSpec colorFilterSpec,
            int i
    ) {
        float f2;
        if ((i & 4) != 0) {
            f2 = 1.0f;
        } else {
            f2 = f;
        }
        if ((i & 8) != 0) {
            colorFilterSpec = DefaultFilterSpec.INSTANCE;
        }
        drawApi.drawImage(scheduler, shaderSpec, f2, colorFilterSpec, (i & 32) != 0 ? 3 : 0);
    }

    /**
     * Same bit 4 and bit 8 defaults as drawImageDefault, but there is no bit 32 case and the
     * packed position j is forwarded as given.
     */
    static public void drawImageAt(
            DrawApi drawApi,
            Scheduler scheduler,
            long j,
            float f,
            ColorFilterSpec colorFilterSpec,
            int i
    ) {
        float f2;
        if ((i & 4) != 0) {
            f2 = 1.0f;
        } else {
            f2 = f;
        }
        if ((i & 8) != 0) {
            colorFilterSpec = DefaultFilterSpec.INSTANCE;
        }
        drawApi.drawImageAt(scheduler, j, f2, colorFilterSpec);
    }

    /**
     * Draws a line on the node's renderer from the point packed in j to that point plus the extent
     * packed in j2. Bit 2 resets j to 0, which unpacks to (0,0); bit 4 sets j2 to the drawing size
     * minus j so the end lands on the size itself; bit 8 forces 1.0 and bit 16 the default filter.
     */
    public static void drawCornersRect(
            DrawScope drawApi,
            ShaderSpec shaderSpec,
            long j,
            long j2,
            float f,
            ColorFilterSpec colorFilterSpec,
            int i
    ) {
        float f2;
        ColorFilterSpec colorFilterSpec2;
        if ((i & 2) != 0) {
            j = 0;
        }
        // Runs after the bit 2 reset, so with i=6 the start is (0,0) and j2 becomes the full size.
        // With size (100,50), j=(10,5) and bit 4 alone, j2 is (90,45) and the line ends at
        // (100,50).
        if ((i & 4) != 0) {
            j2 = LayoutHelpers.subtractOffsets(drawApi.getSize(), j);
        }
        if ((i & 8) != 0) {
            f2 = 1.0f;
        } else {
            f2 = f;
        }
        if ((i & 16) != 0) {
            colorFilterSpec2 = DefaultFilterSpec.INSTANCE;
        } else {
            colorFilterSpec2 = colorFilterSpec;
        }
        DrawNode drawNodeVar = drawApi.node;
        DrawCanvas canvas = drawNodeVar.layer.renderer;
        // The high 32 bits of j hold the x float bits and the low 32 bits hold y.
        float left = Float.intBitsToFloat((int) (j >> 32));
        float top = Float.intBitsToFloat((int) (j & 4294967295L));
        // The end point is j plus j2, so j2 is an extent from the start rather than an absolute
        // end point.
        canvas.drawLine(
                left,
                top,
                Float.intBitsToFloat((int) (j2 >> 32)) + left,
                Float.intBitsToFloat((int) (j2 & 4294967295L)) + top,
                drawNodeVar.createPaint(shaderSpec, colorFilterSpec2, f2, null, 3, 1)
        );
    }

    /**
     * Forwards to drawFilledRect with 0L as the second offset. Bit 4 replaces j2 with the drawing
     * size minus the zero offset, which is the full size; bit 8 forces 1.0; bit 32 drops paint to
     * null; bit 64 sends 3 instead of 0 as the last argument.
     */
    static public void drawShadowDefault(DrawApi drawApi, long j, long j2, float f, PaintSpec paint, int i) {
        drawApi.drawFilledRect(
                j,
                0L,
                (i & 4) != 0 ? subtractOffsets(drawApi.getSize(), 0L) : j2,
                (i & 8) != 0 ? 1.0F : f,
                (i & 32) != 0 ? null : paint,
                (i & 64) != 0 ? 3 : 0
        );
    }

    /**
     * Draws an arc on the node's renderer in the box from point j to j plus extent j2, passing the
     * two floats packed in j3 as the next drawArc arguments. Bit 2 zeroes j, bit 4 makes j2 the
     * size left after j, and bit 32 selects the default filter; the paint float is fixed at 1.0
     * and bits 8 and 16 are not read.
     */
    public static void drawRoundRectFromCorners(
            DrawScope drawApi,
            GradientShader shaderSpec,
            long j,
            long j2,
            long j3,
            ColorFilterSpec colorFilterSpec,
            int i
    ) {
        ColorFilterSpec colorFilterSpec2;
        if ((i & 2) != 0) {
            j = 0;
        }
        if ((i & 4) != 0) {
            j2 = subtractOffsets(drawApi.getSize(), j);
        }
        if ((i & 32) != 0) {
            colorFilterSpec2 = DefaultFilterSpec.INSTANCE;
        } else {
            colorFilterSpec2 = colorFilterSpec;
        }
        DrawNode drawNodeVar = drawApi.node;
        DrawCanvas canvas = drawNodeVar.layer.renderer;
        float left = Float.intBitsToFloat((int) (j >> 32));
        float top = Float.intBitsToFloat((int) (j & 4294967295L));
        canvas.drawArc(
                left,
                top,
                Float.intBitsToFloat((int) (j2 >> 32)) + left,
                Float.intBitsToFloat((int) (j2 & 4294967295L)) + top,
                Float.intBitsToFloat((int) (j3 >> 32)),
                Float.intBitsToFloat((int) (j3 & 4294967295L)),
                drawNodeVar.createPaint(shaderSpec, colorFilterSpec2, 1.0f, null, 3, 1)
        );
    }

    /**
     * Only bit 2 of i is read, replacing j2 with 0; j, j3, j4 and colorFilterSpec go to drawArc
     * unchanged.
     */
    static public void drawArcDefault(
            DrawApi drawApi,
            long j,
            long j2,
            long j3,
            long j4,
            ColorFilterSpec colorFilterSpec,
            int i
    ) {
        long j5 = j2;
        if ((i & 2) != 0) {
            j5 = 0;
        }
        drawApi.drawArc(j, j5, j3, j4, colorFilterSpec);
    }

    /**
     * Wraps content in a ComposeWrapper and then a ComposableFunction, puts it in a NamedTask and
     * enqueues that on the holder's registry with 1 as the first enqueue argument.
     */
    static public void launchNamedTask(DispatcherHolder2 holder, String namespace, ComposableFunction content, int mask) {
        String ns;
        if ((mask & 1) != 0) {
            ns = null;
        } else {
            ns = namespace;
        }
        TaskQueue queue = holder.registry;
        // Bit 1 of mask discards namespace, and a null namespace gets no TextValue, so the task
        // then carries null in its first slot.
        TextValue wrapped = ns != null ? new TextValue(ns, (byte) 2) : null;
        Marker marker = new Marker((byte) 25);
        ComposeWrapper wrapper = new ComposeWrapper(content, (byte) 2);
        ComposableFunction callback = new ComposableFunction(-857469575, true, wrapper);
        queue.enqueue(1, new NamedTask(wrapped, marker, callback, (byte) 10));
    }

    // Hashing utility methods
    static public int hashFloat(float f, int seed, int multiplier) {
        // Adds the float's bit pattern to the running seed before multiplying, so
        // SizeElement.hashCode chains it as (bits + previous) * 31. floatToIntBits maps every NaN
        // to one bit pattern, so NaN fields hash alike.
        int hash = Float.floatToIntBits(f) + seed;
        return hash * multiplier;
    }

    static public int hashLong(int seed, int multiplier, long value) {
        // Same chaining shape as hashFloat, with the long first reduced to an int by Strings.hash;
        // overflow wraps as plain int arithmetic.
        int hash = Strings.hash(value);
        return (hash + seed) * multiplier;
    }

    static public NamedHolder createNamedHolder(String text) {
        // Runs checkText on text before the holder is built; the text is not passed to the
        // returned NamedHolder.
        Preconditions.checkText(text);
        return new NamedHolder();
    }

    static public String concatMixed(int intValue, int offset, String prefix, String suffix) {
        // Order is prefix, intValue, suffix, offset: (3, 7, "a", "b") gives "a3b7".
        return new StringBuilder(prefix).append(intValue).append(suffix).append(offset).toString();
    }

    static public String concatStrings(String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(middle).append(suffix).toString();
    }

    static public String appendTwo(StringBuilder b, String s2, String s3) {
        // Appends to the caller's builder in place, so b keeps both strings after the call, and
        // the returned string is b's whole content, not only s2 and s3.
        b.append(s2);
        b.append(s3);
        return b.toString();
    }

    static public StringBuilder buildMixed(String prefix, int index, String mid, int subIndex, String suffix) {
        // Returns the builder itself so callers can keep appending; ("r", 2, "c", 5, ")") builds
        // "r2c5)".
        return new StringBuilder(prefix).append(index).append(mid).append(subIndex).append(suffix);
    }

    static public void requireNonNegativeAll(int a, int b, int c, int d, int e) {
        // The values are checked in argument order, a through e.
        IntChecks.requireNonNegative(a);
        IntChecks.requireNonNegative(b);
        IntChecks.requireNonNegative(c);
        IntChecks.requireNonNegative(d);
        IntChecks.requireNonNegative(e);
    }

    static public void invokeAndSetEnabled(int slotId, ComposableFunction function, Composer composer, boolean prevEnabled) {
        // The enabled flag is put back to prevEnabled only after invoke returns normally.
        function.invoke(composer, slotId);
        composer.setEnabled(prevEnabled);
    }

    static public void setIndexAndApply(int index, Composer composer, int slotId, ComposableSlot slot) {
        composer.setIndex(index);
        composer.apply(slot, slotId);
    }

    static public void resetAndSeek(NamedTask task, long position) {
        // The task's scope is cancelled before seekTo runs, so the seek comes after that
        // cancellation.
        task.getScope().cancel();
        task.seekTo(position);
    }

    static public void configureAndScroll(Composer composer, ScrollPosition scrollPosition, ComposableSlot slot, int offset, Composer listState) {
        // Scrolls composer to slot first and then sets the offset on listState, which is a
        // separate Composer from the one scrolled.
        ScrollHelper.scrollToSlot(slot, composer, scrollPosition);
        ScrollHelper.setScrollOffset(listState, offset);
    }

    static public void closeQuietly(Resource resource) throws Exception {
        // Exceptions from close reach the caller through the throws clause. AutoCloseable is
        // tested first, so an object that is also an ExecutorService is closed, not shut down;
        // anything else throws IllegalArgumentException.
        if (resource instanceof AutoCloseable) {
            resource.close();
        } else if (resource instanceof ExecutorService) {
            ExecutorUtil.shutdown((ExecutorService) resource);
        } else {
            throw new IllegalArgumentException();
        }
    }

    static public void releaseIfNonNull(Object active) {
        // Null is a no-op; any non-null value leads to Checks.dispose(), which is not given the
        // value.
        if (active == null) {
            return;
        }
        Checks.dispose();
    }

    static public boolean isNotNull(Object param) {
        return param != null;
    }

    static public PrefetchHandle createLazyPrefetch(EditorHandler key, int index) {
        // Reads the lazy state's current layout under a snapshot, then builds a PrefetchRequest
        // for index and hands it to the schedule's sink; the layout is read before the source is
        // checked.
        LazyState state = (LazyState) key.state;
        SnapshotHandle snapshot = SnapshotUtil.current();
        // Observer of the current snapshot, kept so restore can put it back; stays null when no
        // snapshot is current.
        SnapshotObserver prev = null;
        if (snapshot != null) {
            prev = snapshot.getObserver();
        }
        SnapshotHandle modeLock = SnapshotUtil.enter(snapshot);
        LazyValue currentLayout;
        try {
            currentLayout = (LazyValue) state.valueFlow.getValue();
        } finally {
            // Restore runs in finally, so the entered snapshot is left even if getValue throws,
            // and the previous observer is reinstated.
            SnapshotUtil.restore(snapshot, modeLock, prev);
        }
        PrefetchSchedule schedule = state.schedule;
        // The layout timestamp becomes the request's deadline below.
        long searchDepth = currentLayout.timestamp;
        boolean requiresValidation = state.flag;
        Marker args = new Marker(index, currentLayout);
        PrefetchSource prefetchSource = schedule.source;
        // With no source there is nowhere to schedule, so the shared empty handle is returned and
        // no request or trace section is made.
        if (prefetchSource == null) {
            return Globals.EMPTY_PREFETCH;
        }
        NamedTask taskRef = schedule.task;
        TaskSink sink = (TaskSink) prefetchSource.sink;
        boolean hasNestedSink = sink instanceof HandlerSink;

        PrefetchRequest request = new PrefetchRequest(prefetchSource, index, taskRef, args);
        request.deadline = new Deadline(searchDepth);

        // A HandlerSink gets the request wrapped in a QueuedPrefetch whose first argument is 1
        // when state.flag is set and 0 otherwise. The sink is posted to its handler only while its
        // scheduled flag is false, so requests added while it is already scheduled share one post.
        // Any other sink takes the request through schedule.
        if (hasNestedSink) {
            if (requiresValidation) {
                HandlerSink sinkV2 = (HandlerSink) sink;
                QueuedPrefetch queuedItem = new QueuedPrefetch(1, request);
                sinkV2.queue.add(queuedItem);
                if (!sinkV2.scheduled) {
                    sinkV2.scheduled = true;
                    sinkV2.handler.post(sinkV2);
                }
            } else {
                HandlerSink sinkV2 = (HandlerSink) sink;
                QueuedPrefetch queuedItem = new QueuedPrefetch(0, request);
                sinkV2.queue.add(queuedItem);
                if (!sinkV2.scheduled) {
                    sinkV2.scheduled = true;
                    sinkV2.handler.post(sinkV2);
                }
            }
        } else {
            sink.schedule(request);
        }
        // Marks the index in a trace section after scheduling, on both sink paths.
        Trace.section(index, "compose:lazy:schedule_prefetch:index");
        return request;
    }

    /**
     * Maps enterTransitionType to a slide transition from an EdgeOffset mode and an OffsetProvider
     * mode: type 0, 4 under Ltr and 5 under Rtl use (0,0); type 1 and 4 or 5 in the opposite
     * direction use (1,0); 2 uses (2,1); 3 uses (3,1). So type 5 slides with EdgeOffset mode 0
     * under Rtl and mode 1 under Ltr. Any other type, or 4 or 5 with a direction that is neither
     * Ltr nor Rtl, returns EnterTransition.NONE.
     */
    static public EnterTransition createEnterTransitionSpec(TransitionState state, int enterTransitionType, EnterExitParams params) {
        if (enterTransitionType == 0) {
            EdgeOffset offset = new EdgeOffset(state, (byte) 0);
            SlideSpec spec = SlideDefaults.DEFAULT;
            OffsetProvider provider = new OffsetProvider(offset, (byte) 0);
            return new EnterTransition(new TransitionParams(null, new SlideConfig(provider, params), null, null, null, 125));
        }
        Clock ltr = Clock.Ltr;
        if (enterTransitionType == 4 && state.direction == ltr) {
            EdgeOffset offset = new EdgeOffset(state, (byte) 0);
            SlideSpec spec = SlideDefaults.DEFAULT;
            OffsetProvider provider = new OffsetProvider(offset, (byte) 0);
            return new EnterTransition(new TransitionParams(null, new SlideConfig(provider, params), null, null, null, 125));
        }
        Clock rtl = Clock.Rtl;
        if (enterTransitionType == 5 && state.direction == rtl) {
            EdgeOffset offset = new EdgeOffset(state, (byte) 0);
            SlideSpec spec = SlideDefaults.DEFAULT;
            OffsetProvider provider = new OffsetProvider(offset, (byte) 0);
            return new EnterTransition(new TransitionParams(null, new SlideConfig(provider, params), null, null, null, 125));
        }
        // Type 1 and the opposite-direction cases of 4 and 5 share one branch; it is reached only
        // after the same-direction checks above have failed.
        if (enterTransitionType == 1 || (enterTransitionType == 4 && state.direction == rtl) || (enterTransitionType == 5 && state.direction == ltr)) {
            EdgeOffset offset = new EdgeOffset(state, (byte) 1);
            SlideSpec spec = SlideDefaults.DEFAULT;
            OffsetProvider provider = new OffsetProvider(offset, (byte) 0);
            return new EnterTransition(new TransitionParams(null, new SlideConfig(provider, params), null, null, null, 125));
        }
        if (enterTransitionType == 2) {
            EdgeOffset offset = new EdgeOffset(state, (byte) 2);
            SlideSpec spec = SlideDefaults.DEFAULT;
            OffsetProvider provider = new OffsetProvider(offset, (byte) 1);
            return new EnterTransition(new TransitionParams(null, new SlideConfig(provider, params), null, null, null, 125));
        }
        if (enterTransitionType == 3) {
            EdgeOffset offset = new EdgeOffset(state, (byte) 3);
            SlideSpec spec = SlideDefaults.DEFAULT;
            OffsetProvider provider = new OffsetProvider(offset, (byte) 1);
            return new EnterTransition(new TransitionParams(null, new SlideConfig(provider, params), null, null, null, 125));
        }
        return EnterTransition.NONE;
    }

    public static KoinApplication getKoinApplication() {
        // Returns the global application once it has been set; otherwise Checks.fail is called
        // with the message, and null is returned if fail returns.
        KoinApplication existing = Globals.koinApplication;
        if (existing != null) {
            return existing;
        }
        Checks.fail("KoinApplication has not been started");
        return null;
    }
    /**
     * Mirrors createEnterTransitionSpec with EdgeOffset modes 4 to 7 and OffsetProvider modes 2
     * and 3: type 0, 4 under Ltr and 5 under Rtl use (4,2); type 1 and opposite-direction 4 or 5
     * use (5,2); 2 uses (6,3); 3 uses (7,3). Anything else gives ExitTransition.NONE.
     */
    public static ExitTransition createExitTransitionSpec(TransitionState state, int exitTransitionType, EnterExitParams params) {
        if (exitTransitionType == 0) {
            EdgeOffset offset = new EdgeOffset(state, (byte) 4);
            SlideSpec spec = SlideDefaults.DEFAULT;
            OffsetProvider provider = new OffsetProvider(offset, (byte) 2);
            return new ExitTransition(new TransitionParams(null, new SlideConfig(provider, params), null, null, null, 125));
        }
        Clock ltr = Clock.Ltr;
        if (exitTransitionType == 4 && state.direction == ltr) {
            EdgeOffset offset = new EdgeOffset(state, (byte) 4);
            SlideSpec spec = SlideDefaults.DEFAULT;
            OffsetProvider provider = new OffsetProvider(offset, (byte) 2);
            return new ExitTransition(new TransitionParams(null, new SlideConfig(provider, params), null, null, null, 125));
        }
        Clock rtl = Clock.Rtl;
        if (exitTransitionType == 5 && state.direction == rtl) {
            EdgeOffset offset = new EdgeOffset(state, (byte) 4);
            SlideSpec spec = SlideDefaults.DEFAULT;
            OffsetProvider provider = new OffsetProvider(offset, (byte) 2);
            return new ExitTransition(new TransitionParams(null, new SlideConfig(provider, params), null, null, null, 125));
        }
        if (exitTransitionType == 1 || (exitTransitionType == 4 && state.direction == rtl) || (exitTransitionType == 5 && state.direction == ltr)) {
            EdgeOffset offset = new EdgeOffset(state, (byte) 5);
            SlideSpec spec = SlideDefaults.DEFAULT;
            OffsetProvider provider = new OffsetProvider(offset, (byte) 2);
            return new ExitTransition(new TransitionParams(null, new SlideConfig(provider, params), null, null, null, 125));
        }
        if (exitTransitionType == 2) {
            EdgeOffset offset = new EdgeOffset(state, (byte) 6);
            SlideSpec spec = SlideDefaults.DEFAULT;
            OffsetProvider provider = new OffsetProvider(offset, (byte) 3);
            return new ExitTransition(new TransitionParams(null, new SlideConfig(provider, params), null, null, null, 125));
        }
        if (exitTransitionType == 3) {
            EdgeOffset offset = new EdgeOffset(state, (byte) 7);
            SlideSpec spec = SlideDefaults.DEFAULT;
            OffsetProvider provider = new OffsetProvider(offset, (byte) 3);
            return new ExitTransition(new TransitionParams(null, new SlideConfig(provider, params), null, null, null, 125));
        }
        return ExitTransition.NONE;
    }

    public static boolean isAtOrAfter(Bounds bounds, long offset) {
        // Inclusive bound: an offset equal to bounds.getMinimum() counts as at or after it.
        return offset >= bounds.getMinimum();
    }
    /**
     * Measures a single child as a max-height IntrinsicItem under constraints from
     * ConstraintUtil.pack(width, 0, 13) and returns the height of the result, with the layout
     * direction taken from the scope.
     */
    static public int maxIntrinsicHeightNode(MeasurableNode node, IntrinsicScope intrinsicScope, ComposeBase content, int width) {
        Dimension h = Dimension.Height;
        IntrinsicBound max = IntrinsicBound.Max;
        IntrinsicItem item = new IntrinsicItem(content, max, h, (byte) 1);
        long constraints = ConstraintUtil.pack(width, 0, 13);
        Clock dir = intrinsicScope.getLayoutDirection();
        return node.measure(new MeasureArgs(intrinsicScope, dir), item, constraints).height();
    }

    /**
     * Same measurement as maxIntrinsicHeightNode but for a MeasurableScopeNode, using the
     * DimensionAlt and BoundAlt enums and item tag 2 instead of 1.
     */
    static public int maxIntrinsicHeightScope(MeasurableScopeNode node, LayoutScope layoutScope, ComposeBase content, int width) {
        DimensionAlt h = DimensionAlt.Height;
        BoundAlt max = BoundAlt.Max;
        IntrinsicItem item = new IntrinsicItem(content, max, h, (byte) 2);
        long constraints = ConstraintUtil.pack(width, 0, 13);
        Clock dir = layoutScope.getLayoutDirection();
        return node.measure(new MeasureArgs(layoutScope, dir), item, constraints).height();
    }

    /**
     * Wraps each child in its own max-height IntrinsicItem in list order and measures them all in
     * one call; an empty list measures an empty item list. The ArrayList is sized to the child
     * count up front.
     */
    static public int maxIntrinsicHeightList(MeasurableListNode node, LayoutScope layoutScope, List compositionStack, int lineWidths) {
        ArrayList items = new ArrayList(compositionStack.size());
        int index = 0;
        int size = compositionStack.size();
        while (index < size) {
            ComposeBase content = (ComposeBase) compositionStack.get(index);
            items.add(new IntrinsicItem(content, BoundKind.Max, DimensionKind.Height, (byte) 0));
            index++;
        }
        long constraints = ConstraintUtil.pack(lineWidths, 0, 13);
        return node.measure(new MeasureArgs(layoutScope, layoutScope.getLayoutDirection()), items, constraints).height();
    }

    /**
     * Width counterpart of maxIntrinsicHeightNode: the given value goes to the second pack slot
     * with 7 instead of 13 as the last argument, and the result's width is returned.
     */
    static public int maxIntrinsicWidthNode(MeasurableNode node, IntrinsicScope intrinsicScope, ComposeBase content, int lineWidths) {
        Dimension w = Dimension.Width;
        IntrinsicBound max = IntrinsicBound.Max;
        IntrinsicItem item = new IntrinsicItem(content, max, w, (byte) 1);
        long constraints = ConstraintUtil.pack(0, lineWidths, 7);
        Clock dir = intrinsicScope.getLayoutDirection();
        return node.measure(new MeasureArgs(intrinsicScope, dir), item, constraints).width();
    }

    /**
     * Scope-node width variant, using the Alt enums and item tag 2 as in maxIntrinsicWidthNode's
     * height sibling.
     */
    static public int maxIntrinsicWidthScope(MeasurableScopeNode node, LayoutScope layoutScope, ComposeBase content, int lineWidths) {
        DimensionAlt w = DimensionAlt.Width;
        BoundAlt max = BoundAlt.Max;
        IntrinsicItem item = new IntrinsicItem(content, max, w, (byte) 2);
        long constraints = ConstraintUtil.pack(0, lineWidths, 7);
        Clock dir = layoutScope.getLayoutDirection();
        return node.measure(new MeasureArgs(layoutScope, dir), item, constraints).width();
    }

    /**
     * List variant for max width: one item per child in order, one measure call, and width read
     * from the result.
     */
    static public int maxIntrinsicWidthList(MeasurableListNode node, LayoutScope layoutScope, List contextItems, int lineWidths) {
        ArrayList constraints = new ArrayList(contextItems.size());
        int index = 0;
        int size = contextItems.size();
        while (index < size) {
            ComposeBase content = (ComposeBase) contextItems.get(index);
            constraints.add(new IntrinsicItem(content, BoundKind.Max, DimensionKind.Width, (byte) 0));
            index++;
        }
        long packedConstraints = ConstraintUtil.pack(0, lineWidths, 7);
        return node.measure(new MeasureArgs(layoutScope, layoutScope.getLayoutDirection()), constraints, packedConstraints).width();
    }

    /**
     * Same as maxIntrinsicHeightNode except the item carries IntrinsicBound.Min.
     */
    static public int minIntrinsicHeightNode(MeasurableNode node, IntrinsicScope intrinsicScope, ComposeBase content, int width) {
        Dimension h = Dimension.Height;
        IntrinsicBound min = IntrinsicBound.Min;
        IntrinsicItem item = new IntrinsicItem(content, min, h, (byte) 1);
        long constraints = ConstraintUtil.pack(width, 0, 13);
        Clock dir = intrinsicScope.getLayoutDirection();
        return node.measure(new MeasureArgs(intrinsicScope, dir), item, constraints).height();
    }

    /**
     * Scope-node variant of the min-height measurement, with BoundAlt.Min and item tag 2.
     */
    static public int minIntrinsicHeightScope(MeasurableScopeNode node, LayoutScope layoutScope, ComposeBase content, int width) {
        DimensionAlt h = DimensionAlt.Height;
        BoundAlt min = BoundAlt.Min;
        IntrinsicItem item = new IntrinsicItem(content, min, h, (byte) 2);
        long constraints = ConstraintUtil.pack(width, 0, 13);
        Clock dir = layoutScope.getLayoutDirection();
        return node.measure(new MeasureArgs(layoutScope, dir), item, constraints).height();
    }

    /**
     * Builds one min-height item per child in list order and measures them together under the
     * height-style constraints.
     */
    static public int minIntrinsicHeightList(MeasurableListNode node, LayoutScope layoutScope, List measureData, int lineWidths) {
        ArrayList items = new ArrayList(measureData.size());
        int index = 0;
        int size = measureData.size();
        while (index < size) {
            ComposeBase content = (ComposeBase) measureData.get(index);
            items.add(new IntrinsicItem(content, BoundKind.Min, DimensionKind.Height, (byte) 0));
            index++;
        }
        long constraints = ConstraintUtil.pack(lineWidths, 0, 13);
        return node.measure(new MeasureArgs(layoutScope, layoutScope.getLayoutDirection()), items, constraints).height();
    }

    /**
     * Min-width counterpart for a MeasurableNode: the value goes to the second pack slot and the
     * result's width is returned.
     */
    static public int minIntrinsicWidthNode(MeasurableNode node, IntrinsicScope intrinsicScope, ComposeBase content, int lineWidths) {
        Dimension w = Dimension.Width;
        IntrinsicBound min = IntrinsicBound.Min;
        IntrinsicItem item = new IntrinsicItem(content, min, w, (byte) 1);
        long constraints = ConstraintUtil.pack(0, lineWidths, 7);
        Clock layoutDirection = intrinsicScope.getLayoutDirection();
        return node.measure(new MeasureArgs(intrinsicScope, layoutDirection), item, constraints).width();
    }

    /**
     * Scope-node variant of the min-width measurement, with BoundAlt.Min and item tag 2.
     */
    static public int minIntrinsicWidthScope(MeasurableScopeNode node, LayoutScope layoutScope, ComposeBase content, int lineWidths) {
        DimensionAlt w = DimensionAlt.Width;
        BoundAlt min = BoundAlt.Min;
        IntrinsicItem item = new IntrinsicItem(content, min, w, (byte) 2);
        long constraints = ConstraintUtil.pack(0, lineWidths, 7);
        Clock layoutDirection = layoutScope.getLayoutDirection();
        return node.measure(new MeasureArgs(layoutScope, layoutDirection), item, constraints).width();
    }

    /**
     * Builds one min-width item per child, in order, and returns the width of the single combined
     * measurement.
     */
    static public int minIntrinsicWidthList(MeasurableListNode node, LayoutScope layoutScope, List editorCommands, int lineWidths) {
        ArrayList constraints = new ArrayList(editorCommands.size());
        int index = 0;
        int size = editorCommands.size();
        while (index < size) {
            ComposeBase content = (ComposeBase) editorCommands.get(index);
            constraints.add(new IntrinsicItem(content, BoundKind.Min, DimensionKind.Width, (byte) 0));
            index++;
        }
        long packedConstraints = ConstraintUtil.pack(0, lineWidths, 7);
        return node.measure(new MeasureArgs(layoutScope, layoutScope.getLayoutDirection()), constraints, packedConstraints).width();
    }

    public static int roundToPx(Density density, float sp) {
        // Any infinite px, positive or negative, returns Integer.MAX_VALUE. Finite values go
        // through Math.round, which rounds halves up: 2.5 gives 3 and -2.5 gives -2; NaN reaches
        // Math.round and yields 0.
        float px = density.toPx(sp);
        if (Float.isInfinite(px)) {
            return Integer.MAX_VALUE;
        }
        return Math.round(px);
    }

    public static Modifier combineModifiers(Modifier base, Modifier append) {
        // Identity comparison with ModifierCompanion.NONE: appending NONE returns base itself with
        // no wrapper, while a NONE base is still wrapped.
        if (append == ModifierCompanion.NONE) {
            return base;
        }
        return new CombinedModifier(base, append);
    }


    public static float convertSpToPx(long sp, Density density) {
        // A unit-type mismatch only logs a warning; the conversion still runs on the value.
        if (!TextUnitTypes.sameType(TextUnitValue.type(sp), 4294967296L)) {
            Warnings.warn("Only Sp can convert to Px");
        }
        float[] fontCurve = FontScaleCurves.CURVE_TABLE;
        // At font scales of 1.03 and above a per-scale FontCurve is used when FontScaleCurves has
        // one; otherwise, and below that threshold, the value is multiplied by the font scale, so
        // 14 at scale 0.5 gives 7.0.
        if (density.getFontScale() >= 1.03F) {
            FontCurve curve = FontScaleCurves.curveFor(density.getFontScale());
            if (curve != null) {
                return curve.forward(TextUnitValue.value(sp));
            } else {
                return TextUnitValue.value(sp) * density.getFontScale();
            }
        } else {
            return TextUnitValue.value(sp) * density.getFontScale();
        }
    }

    public static long convertOffsetToPx(long sp, Density density) {
        // This exact long is a sentinel and is returned as is, without being unpacked.
        if (sp == 9205357640488583168L) {
            return 9205357640488583168L;
        } else {
            // Each packed float goes through pxToDp, not a px conversion, before DpSizePacker
            // repacks the pair.
            return DpSizePacker.pack(
                    density.pxToDp(Float.intBitsToFloat((int) (sp >> 32))),
                    density.pxToDp(Float.intBitsToFloat((int) (sp & 4294967295L)))
            );
        }
    }

    public static float convertTextUnitToPx(long sp, Density density) {
        if (!TextUnitTypes.sameType(TextUnitValue.type(sp), 4294967296L)) {
            Warnings.warn("Only Sp can convert to Px");
        }
        // Round-trips sp through toDp and then toPx after the same unit-type warning as
        // convertSpToPx.
        return density.toPx(density.toDp(sp));
    }

    public static long convertSizeToPx(long sp, Density density) {
        if (sp == 9205357640488583168L) {
            return 9205357640488583168L;
        } else {
            // Width and height are converted with toPx and repacked with width in the high 32 bits
            // and height in the low 32 bits.
            float dx = density.toPx(PackedDpSize.width(sp));
            float dy = density.toPx(PackedDpSize.height(sp));
            return ((long) Float.floatToRawIntBits(dx) << 32) | ((long) Float.floatToRawIntBits(dy) & 4294967295L);
        }
    }

    public static long convertPxToSp(Density density, float px) {
        float sp;
        float[] fontCurve = FontScaleCurves.CURVE_TABLE;
        // Inverse of convertSpToPx: at scales of 1.03 and above a curve's inverse is used when one
        // exists, otherwise px is divided by the font scale, so 28 at scale 0.5 gives 56 before
        // packSp. A font scale of zero divides to infinity or NaN.
        if (density.getFontScale() >= 1.03F) {
            FontCurve curve = FontScaleCurves.curveFor(density.getFontScale());
            if (curve != null) {
                sp = curve.inverse(px);
            } else {
                sp = px / density.getFontScale();
            }
        } else {
            sp = px / density.getFontScale();
        }
        return ResultUtil.packSp(sp, 4294967296L);
    }

    public static long subtractOffsets(long a, long b) {
        // Subtracts component-wise, x from the high 32 bits and y from the low 32 bits; a=(100,50)
        // minus b=(10,5) gives (90,45).
        float x = Float.intBitsToFloat((int) (a >> 32)) - Float.intBitsToFloat((int) (b >> 32));
        float y = Float.intBitsToFloat((int) (a & 4294967295L)) - Float.intBitsToFloat((int) (b & 4294967295L));
        // The y bits are masked before the OR so that a negative y's sign extension does not
        // overwrite the x half.
        return (long) Float.floatToRawIntBits(x) << 32 | ((long) Float.floatToRawIntBits(y) & 4294967295L);
    }

    public static Object resolveMain(Resolver marker, Arg argCount) {
        return marker.resolve(ScopeKey.Main, argCount);
    }

    static public void drawTextDefault(
            DrawApi drawApi,
            long text,
            float offsetX,
            float offsetY,
            long color,
            long fontsize,
            float letterSpacing,
            ColorFilterSpec colorFilterSpec,
            int flags
    ) {
        // Only bit 64 of flags is read: it forces the float passed as letterSpacing to 1.0; every
        // other argument, including colorFilterSpec, is forwarded as given.
        float f2 = letterSpacing;
        if ((flags & 64) != 0)
            f2 = 1.0f;

        drawApi.drawText(
                text,
                offsetX,
                offsetY,
                color,
                fontsize,
                f2,
                colorFilterSpec
        );
    }

    static public void drawOvalDefault(DrawApi drawApi, long j, float f, long j2, int i) {
        long b = j2;
        // Bit 4 of i replaces j2 with the drawing's center; drawCircle then gets f first, then j,
        // then that point.
        if ((i & 4) != 0) {
            b = drawApi.getCenter();
        }
        drawApi.drawCircle(f, j, b);
    }

    static public void drawLinesDefault(
            DrawApi drawApi,
            PathData pathData,
            long j,
            long j2,
            float f,
            PaintSpec paint,
            int i,
            int i2
    ) {
        float f2 = f;
        // Bit 16 copies j into j2, bit 32 forces the float to 1.0 and bit 512 sets i to 1; i2=48
        // draws with j2 equal to j and 1.0. The second drawLines argument is fixed at 0L.
        if ((i2 & 16) != 0) {
            j2 = j;
        }
        if ((i2 & 32) != 0) {
            f2 = 1.0f;
        }
        if ((i2 & 512) != 0) {
            i = 1;
        }
        drawApi.drawLines(pathData, 0L, j, j2, f2, paint, i);
    }
}
