/*
 * Implements many unrelated two-argument callbacks in one class and picks the behaviour by the
 * opcode byte fixed at construction. Opcodes 0 to 14 emit or skip composable content under the
 * given composer, and 15 to 18 push values into a layout node. Opcodes 19 to 22 fold task
 * contexts, 23 to 25 are dependency-injection factories, 26 and 27 build transitions and 28 tests
 * equality. Any other opcode turns a range holder into a two-element list. Branches cast their
 * arguments to the types their opcode expects, so mismatched arguments fail with
 * ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;

import com.quararex.dhizuku.R;
import com.quararex.dhizuku.data.settings.model.room.DhizukuRoom;

public final class ComposableSlot implements BinaryFunction {
    public final byte opcode;

    /**
     * The opcode selects the branch apply runs; any value without its own case falls to the
     * default branch.
     */
    public ComposableSlot(byte opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object apply(Object first, Object second) {
        byte opcode = this.opcode;
        // fallback stays false, so the composer's second argument reduces to whether the low two
        // bits of dirty differ from 2.
        boolean fallback = false;
        Unit unit = Unit.INSTANCE;
        switch (opcode) {
            case 0: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                // shouldRun receives the low bit of dirty and that comparison: dirty 2 gives (0,
                // false) and dirty 3 gives (1, true). When it declines, skipGroup is called
                // instead of emitting the text.
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    // Shows the resolved string resource as text with the other arguments fixed as
                    // written here; the other text opcodes repeat this call shape and change only
                    // the resource.
                    TextComposable.text(ResourceHelpers.stringResource(R.string.oss_licenses, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 1: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    // Shows the icon returned by SharedUtils.leadingIcon; opcode 10 repeats this
                    // exactly.
                    IconComposable.icon(SharedUtils.leadingIcon(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 2: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    TextComposable.text(ResourceHelpers.stringResource(R.string.search, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 3: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    // Builds the search icon once and caches it.
                    VectorIcon icon = ComposeCache.searchIcon;
                    // The icon is built only on a run that finds the cache field null. It is then
                    // stored, so later runs and any other reader of ComposeCache.searchIcon get
                    // the same instance.
                    if (icon == null) {
                        // The path commands below mix absolute points with relative offsets;
                        // editing any value changes the drawn shape, but not while an icon is
                        // already cached.
                        VectorIconBuilder builder = new VectorIconBuilder("Filled.Search", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = VectorDefaults.fillType;
                        SolidBrush brush = new SolidBrush(ColorValues.black);
                        VectorPathBuilder pathBuilder = new VectorPathBuilder();
                        pathBuilder.moveTo(15.5F, 14.0F);
                        pathBuilder.horizontalLineToRelative(-0.79F);
                        pathBuilder.lineToRelative(-0.28F, -0.27F);
                        pathBuilder.curveTo(15.41F, 12.59F, 16.0F, 11.11F, 16.0F, 9.5F);
                        pathBuilder.curveTo(16.0F, 5.91F, 13.09F, 3.0F, 9.5F, 3.0F);
                        pathBuilder.reflectiveCurveTo(3.0F, 5.91F, 3.0F, 9.5F);
                        pathBuilder.reflectiveCurveTo(5.91F, 16.0F, 9.5F, 16.0F);
                        pathBuilder.curveToRelative(1.61F, 0.0F, 3.09F, -0.59F, 4.23F, -1.57F);
                        pathBuilder.lineToRelative(0.27F, 0.28F);
                        pathBuilder.verticalLineToRelative(0.79F);
                        pathBuilder.lineToRelative(5.0F, 4.99F);
                        pathBuilder.lineTo(20.49F, 19.0F);
                        pathBuilder.lineToRelative(-4.99F, -5.0F);
                        pathBuilder.close();
                        // A second subpath starts here and traces a loop of radius 4.5 around
                        // (9.5, 9.5), inside the first subpath's loop of radius 6.5 around the
                        // same point.
                        pathBuilder.moveTo(9.5F, 14.0F);
                        pathBuilder.curveTo(7.01F, 14.0F, 5.0F, 11.99F, 5.0F, 9.5F);
                        pathBuilder.reflectiveCurveTo(7.01F, 5.0F, 9.5F, 5.0F);
                        pathBuilder.reflectiveCurveTo(14.0F, 7.01F, 14.0F, 9.5F);
                        pathBuilder.reflectiveCurveTo(11.99F, 14.0F, 9.5F, 14.0F);
                        pathBuilder.close();
                        // Both subpaths go in as a single path with the solid black brush before
                        // build() produces the icon.
                        VectorIconBuilder.addPath(builder, pathBuilder.nodes, brush, 1.0F, 1.0F);
                        icon = builder.build();
                        ComposeCache.searchIcon = icon;
                    }
                    // Draws the cached or newly built icon with the same arguments as the other
                    // icon opcodes.
                    IconComposable.icon(icon, null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 4: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    TextComposable.text(ResourceHelpers.stringResource(R.string.agreement_title, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 5: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    TextComposable.text(ResourceHelpers.stringResource(R.string.settings, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 6: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    // Opcode 11 shows this same string.
                    TextComposable.text(ResourceHelpers.stringResource(R.string.biometric_protection, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 7: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    TextComposable.text(ResourceHelpers.stringResource(R.string.biometric_unavailable, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 8: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    TextComposable.text(ResourceHelpers.stringResource(R.string.allow_ownership_changes, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 9: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    TextComposable.text(ResourceHelpers.stringResource(R.string.allow_ownership_changes_desc, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 10: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    IconComposable.icon(SharedUtils.leadingIcon(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 11: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    TextComposable.text(ResourceHelpers.stringResource(R.string.biometric_protection, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 12: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    TextComposable.text(ResourceHelpers.stringResource(R.string.biometric_consent_text, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 13: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                // Opcodes 13 and 14 emit nothing; they only call skipGroup when shouldRun
                // declines.
                if (!composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    composer.skipGroup();
                }
                return unit;
            }
            case 14: {
                ComposeRecorder composer = (ComposeRecorder) first;
                int dirty = (Integer) second;
                if (!composer.shouldRun(dirty & 1, (dirty & 3) != 2 ? true : fallback)) {
                    composer.skipGroup();
                }
                return unit;
            }
            case 15: {
                // Opcode 15 replaces the layout node's modifier; the node must be a LayoutTreeNode
                // or the cast fails.
                UiNode uiNode = (UiNode) first;
                UiModifier modifier = (UiModifier) second;
                ((LayoutTreeNode) uiNode).setModifier(modifier);
                return unit;
            }
            case 16: {
                UiNode uiNode = (UiNode) first;
                LocalValueMap localMap = (LocalValueMap) second;
                // Opcode 16 stores the new local-value map on the node. It refreshes density,
                // layout direction and view configuration from that map, then invalidates the
                // nodes that read local values.
                LayoutTreeNode layoutNode = (LayoutTreeNode) uiNode;
                layoutNode.localMap = localMap;
                NodeChain chain = layoutNode.nodes;
                LocalKey densityKey = LocalKeys.density;
                PersistentLocalValueMap values = (PersistentLocalValueMap) localMap;
                layoutNode.setDensity((DensityInfo) LocalMaps.read(values, densityKey));
                LocalKey directionKey = LocalKeys.layoutDirection;
                PersistentLocalValueMap currentValues = (PersistentLocalValueMap) localMap;
                LayoutDir direction = (LayoutDir) LocalMaps.read(currentValues, directionKey);
                // This work runs only when the direction really changes. It invalidates the node's
                // measurements, then the parent's layer (or the owner view when there is no
                // parent), then the node's own layers. Finally it notifies every modifier node in
                // the chain from the head onward.
                if (layoutNode.layoutDirection != direction) {
                    layoutNode.layoutDirection = direction;
                    layoutNode.invalidateMeasurements();
                    LayoutTreeNode parent = layoutNode.parentNode();
                    if (parent != null) {
                        parent.invalidateLayer();
                    } else {
                        View ownerView = layoutNode.ownerView;
                        if (ownerView != null) {
                            ownerView.invalidate();
                        }
                    }
                    layoutNode.invalidateLayers();
                    for (UiModifierNode node = chain.head; node != null; node = node.child) {
                        node.onLayoutDirectionChanged();
                    }
                }
                layoutNode.setViewConfiguration((ViewConfig) LocalMaps.read(currentValues, LocalKeys.viewConfiguration));
                // Walks the chain, including delegates, and invalidates every local-value consumer.
                UiModifierNode node = chain.head;
                // The walk starts only if the head's aggregateChildKindSet has bit 0x8000 set;
                // chain nodes whose kindSet lacks that bit are passed over.
                if ((node.aggregateChildKindSet & 0x8000) != 0) {
                    for (; node != null; node = node.child) {
                        if ((node.kindSet & 0x8000) != 0) {
                            UiModifierNode pending = node;
                            ObjectVector stack = null;
                            // pending visits a node and its matching delegates depth-first with an
                            // explicit stack, so delegate nesting of any depth needs no recursion.
                            while (pending != null) {
                                if (pending instanceof LocalConsumerNode) {
                                    UiModifierNode target = ((UiModifierNode) (LocalConsumerNode) pending).node;
                                    // Detached consumers are flagged with awaitingInvalidation
                                    // instead of being invalidated now.
                                    if (target.isAttached) {
                                        NodeInvalidation.invalidateUpdated(target);
                                    } else {
                                        target.awaitingInvalidation = true;
                                    }
                                } else if ((pending.kindSet & 0x8000) != 0 && pending instanceof DelegatingNode) {
                                    UiModifierNode delegate = ((DelegatingNode) pending).delegate;
                                    int matches = 0;
                                    // The first matching delegate becomes pending directly. From
                                    // the second match on, the held one and each further match are
                                    // pushed onto the stack. For example, delegates A, B and C,
                                    // with A and C matching, push A and then C.
                                    for (; delegate != null; delegate = delegate.child) {
                                        if ((delegate.kindSet & 0x8000) != 0) {
                                            if (++matches == 1) {
                                                pending = delegate;
                                            } else {
                                                if (stack == null) {
                                                    stack = new ObjectVector(new UiModifierNode[16]);
                                                }
                                                if (pending != null) {
                                                    stack.add(pending);
                                                    pending = null;
                                                }
                                                stack.add(delegate);
                                            }
                                        }
                                    }
                                    // With exactly one match the loop goes on with that delegate
                                    // and leaves the stack alone. With zero or several matches it
                                    // falls through to take the next stacked node, and a null
                                    // there ends the inner loop.
                                    if (matches == 1) {
                                        continue;
                                    }
                                }
                                pending = SharedUtils.popOrNull(stack);
                            }
                        }
                        // Once a node's aggregateChildKindSet lacks the bit, the method returns
                        // without visiting the rest of the chain.
                        if ((node.aggregateChildKindSet & 0x8000) == 0) {
                            return unit;
                        }
                    }
                }
                return unit;
            }
            case 17: {
                UiNode uiNode = (UiNode) first;
                // Opcode 17 sets the node's measure policy; opcode 18 below only returns Unit.
                MeasureRule measureRule = (MeasureRule) second;
                ((LayoutTreeNode) uiNode).setMeasurePolicy(measureRule);
                return unit;
            }
            case 18: {
                UiNode uiNode = (UiNode) first;
                return unit;
            }
            case 19: {
                TaskContext accumulated = (TaskContext) first;
                TaskContextElement element = (TaskContextElement) second;
                TaskContext result = element;
                // Removing the element's key first means an existing element with the same key is
                // replaced rather than kept twice.
                TaskContext remaining = accumulated.minusKey(element.getKey());
                EmptyTaskContext empty = EmptyTaskContext.INSTANCE;
                // If nothing else remains, the result is the element alone. Otherwise the element
                // is combined with the rest, and an interceptor found there is pulled out and made
                // the first argument of the outermost combination. For example, {A, I} with
                // interceptor I, plus element B, gives CombinedTaskContext(I,
                // CombinedTaskContext(B, {A})).
                if (remaining != empty) {
                    ContextKey interceptorKey = ContextKey.INTERCEPTOR;
                    TaskInterceptor interceptor = (TaskInterceptor) remaining.get(interceptorKey);
                    if (interceptor == null) {
                        result = new CombinedTaskContext(element, remaining);
                    } else {
                        TaskContext left = remaining.minusKey(interceptorKey);
                        // When the interceptor was the only other entry, the result pairs just the
                        // interceptor and the element.
                        if (left == empty) {
                            result = new CombinedTaskContext(interceptor, result);
                        } else {
                            result = new CombinedTaskContext(interceptor, new CombinedTaskContext(element, left));
                        }
                    }
                }
                return result;
            }
            case 20:
                // Opcodes 20 and 21 both add the element through plus.
                return ((TaskContext) first).plus((TaskContextElement) second);
            case 21:
                return ((TaskContext) first).plus((TaskContextElement) second);
            case 22: {
                // Opcode 22 returns the accumulated flag unchanged, whatever the element is.
                boolean accumulated = (Boolean) first;
                TaskContextElement element = (TaskContextElement) second;
                return accumulated;
            }
            case 23: {
                DiScope scope = (DiScope) first;
                DiParameters parameters = (DiParameters) second;
                // Opcode 23 builds a new database through the companion's build() and reads
                // neither the scope nor the parameters.
                return DhizukuRoom.Companion.build();
            }
            case 24: {
                DiScope scope = (DiScope) first;
                DiParameters parameters = (DiParameters) second;
                // Opcode 24 resolves the database from the same scope with null parameters and
                // wraps its dao in a RoomRepository, so the database must already be obtainable
                // there.
                DhizukuRoom room = (DhizukuRoom) scope.get(ClassRefs.classOf(DhizukuRoom.class), null);
                return new RoomRepository(room.dao());
            }
            case 25: {
                DiScope scope = (DiScope) first;
                DiParameters parameters = (DiParameters) second;
                // Opcode 25 creates a new ServiceComponent on each call.
                return new ServiceComponent();
            }
            case 26: {
                TransitionOwner owner = (TransitionOwner) first;
                // Opcode 26 wraps a spring spec built from these arguments; opcode 27 uses a scale
                // of 0.7.
                return TransitionFactory.withSpec(GraphicsUtils.spring(1.0F, 1600.0F, null, 4), 2);
            }
            case 27: {
                TransitionOwner owner = (TransitionOwner) first;
                return TransitionFactory.withScale(0.7F);
            }
            case 28:
                // Opcode 28 compares the two arguments with CommonUtils.areEqual and returns the
                // boxed result.
                return CommonUtils.areEqual(first, second);
            default: {
                SaveScope saveScope = (SaveScope) first;
                RangeHolder holder = (RangeHolder) second;
                // Any other opcode reads the start and end of the holder's range as ints and
                // returns them as a two-element list, so a range from 3 to 8 yields [3, 8].
                return ListUtils.listOf(new Integer[]{((IntHolder) holder.range.start).intValue(), ((IntHolder) holder.range.end).intValue()});
            }
        }
    }
}
