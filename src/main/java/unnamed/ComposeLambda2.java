/*
 * Packs eight behaviours behind one three-argument invoke, and the kind byte set at construction
 * chooses which one runs. The fields first and second hold captured values, and each branch casts
 * them to its own types. Most branches are composable bodies taking a scope or padding, a Composer
 * and a changed bitmask; they run their content only when composer.shouldExecute allows and
 * otherwise skip to the group end. Case 6 applies a typeface span to a Spannable, and case 5 and
 * the default branch build and return a modifier. Remembered values are read positionally through
 * rememberedValue, so the order of those calls within a branch must stay the same between
 * compositions.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class ComposeLambda2 implements ComposeFunction3 {
    /**
     * Selects the branch of invoke. Values 0 to 6 have their own cases, and any other value,
     * negative ones included, falls to the default press-gesture branch.
     */
    public final byte kind;
    /**
     * Holds a captured value whose type depends on kind. Each branch casts it, so a kind paired
     * with the wrong values fails with ClassCastException.
     */
    public final Object first;
    public final Object second;

    /**
     * Builds the kind 4 icon-button variant. The parameters arrive second-first but are stored so
     * that first holds firstState and second holds secondState, as case 4 reads them.
     */
    public ComposeLambda2(StateHolder secondState, StateHolder firstState) {
        kind = 4;
        second = secondState;
        this.first = firstState;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        byte kind = this.kind;
        // OR-ed into changed when the composer reports the padding argument as different; an equal
        // padding adds 2 instead.
        int changedFlag = 4;
        // Sentinel that rememberedValue returns for an empty slot, so comparing against it detects
        // the first composition of each remembered value.
        BidiReorderer empty = ComposerSentinel.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        int zero = 0;
        switch (kind) {
            case 0:
                {
                    RefreshableModel model = (RefreshableModel) first;
                    StateHolder state = (StateHolder) second;
                    InsetPadding padding = (InsetPadding) arg0;
                    Composer composer = (Composer) arg1;
                    int changed = (Integer) arg2;
                    padding.getClass();
                    // When the low bits under mask 6 are clear, the caller gave no information
                    // about padding, so it is compared here: a changed padding adds 4 and an equal
                    // one adds 2. For example, changed 0 with an equal padding becomes 2.
                    if ((changed & 6) == 0) {
                        changed |= !composer.changed(padding) ? 2 : changedFlag;
                    }
                    // Skipping is possible only when the masked flags equal 18, which is the
                    // equal-padding bit 2 plus bit 16. With changed 2 the mask yields 2, so the
                    // body runs.
                    if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                        PullRefreshState refreshState = PullRefresh.rememberState(composer);
                        FillModifier fillMaxSize = SizeModifiers.fillMaxSize;
                        boolean refreshing = model.getState().refreshing;
                        boolean instanceChanged = composer.changedInstance(model);
                        Object refreshAction = composer.rememberedValue();
                        // The refresh callback is rebuilt only when the model instance changes, so
                        // a pull gesture calls into the current model.
                        if (instanceChanged || refreshAction == empty) {
                            refreshAction = new ModelActionLambda(model, (byte) 2);
                            composer.updateRememberedValue(refreshAction);
                        }
                        UiModifier refreshModifier = PullRefresh.pullToRefresh(fillMaxSize, refreshing, refreshState,
                                (ComposeFunction0) refreshAction);
                        NodeMeasurePolicy boxPolicy = BoxLayout.measurePolicy(UiConstants.topStart, false);
                        long keyHash = composer.compoundKeyHash;
                        // Folds the 64-bit compound key into an int by XOR-ing its high and low
                        // halves, the form that setCompositeKeyHash receives.
                        int hash = (int) (keyHash ^ keyHash >>> 32);
                        LocalMap locals = composer.currentCompositionLocalMap();
                        UiModifier materialized = ModifierMaterializer.materialize(composer, refreshModifier);
                        UiNodeCompanion.INSTANCE.getClass();
                        // Opens a reusable layout node: a new node is created while inserting, and
                        // the existing one is reused on recomposition. The end(true) call at the
                        // bottom closes it, so every step in between must stay balanced.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(NodeConstructors.layoutNode);
                        } else {
                            composer.useNode();
                        }
                        // The measure policy, the locals with the key hash, and the modifier are
                        // all set on the node before listContent emits its children.
                        ComposeHelpers.set(UiConstants.setMeasurePolicy, composer, boxPolicy);
                        GlobalHelpers.applyLocals(composer, locals, UiConstants.setCompositeKeyHash, hash, composer);
                        ComposeHelpers.reconcile(composer);
                        ComposeHelpers.set(UiConstants.setModifier, composer, materialized);
                        // Shifts the padding bits of changed into listContent's second parameter
                        // slot, masked by 0x70. With changed 4 this passes 0x188 | 0x20 = 0x1A8.
                        ScreenComposables.listContent(model, padding, state, composer, 0x188 | changed << 3 & 0x70);
                        PullRefreshDefaults indicatorDefaults = PullRefreshDefaults.INSTANCE;
                        PointAlignment center = UiConstants.center;
                        // The indicator is centred in the box and padded by the same insets as the
                        // list content.
                        UiModifier indicatorModifier = ComposeEffects.padding(BoxScopeImpl.align(EmptyModifier.INSTANCE, center), padding);
                        indicatorDefaults.indicator(refreshState, model.getState().refreshing, indicatorModifier, 0L, 0L, 0.0F,
                                composer, 1572864);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    ListSource source = (ListSource) first;
                    ItemHandler handler = (ItemHandler) second;
                    InsetPadding padding = (InsetPadding) arg0;
                    Composer composer = (Composer) arg1;
                    int changed = (Integer) arg2;
                    padding.getClass();
                    if ((changed & 6) == 0) {
                        changed |= !composer.changed(padding) ? 2 : changedFlag;
                    }
                    // Uses the same skip rule as case 0: the body may be skipped only when the
                    // masked flags equal 18.
                    if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18 ? true : zero != 0)) {
                        // Gives the list content 16 units of padding on every side, and the
                        // arrangement adds 16 units of spacing between items.
                        FixedPadding contentPadding = new FixedPadding(16.0F, 16.0F, 16.0F, 16.0F);
                        UiModifier modifier = ComposeEffects.padding(SizeModifiers.fillMaxSize, padding);
                        LayoutLambda alignment = new LayoutLambda((byte) 10);
                        SpacedArrangement arrangement = new SpacedArrangement(16.0F, alignment);
                        // The bitwise | makes both changedInstance checks run every time. The item
                        // content is rebuilt if either the source or the handler instance is new.
                        boolean instancesChanged = composer.changedInstance(source) | composer.changedInstance(handler);
                        Object content = composer.rememberedValue();
                        if (instancesChanged || content == empty) {
                            content = new ListContentLambda(source, handler, (byte) 15);
                            composer.updateRememberedValue(content);
                        }
                        LazyLists.lazyColumn(24960, 490, null, arrangement, null, null, (ComposeFunction1) content, composer, null,
                                modifier, contentPadding, false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    BlockedEntry entry = (BlockedEntry) first;
                    BindingContext context = (BindingContext) second;
                    ContentScope scope = (ContentScope) arg0;
                    Composer composer = (Composer) arg1;
                    int changed = (Integer) arg2;
                    scope.getClass();
                    // For a lambda whose only parameter is a scope, mask 0x11 against 16 is the
                    // skip test: a skip is possible only when exactly bit 16 is set among those
                    // bits.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16 ? true : zero != 0)) {
                        // Animates between contents whenever entry.state changes, under the label
                        // blocked_item. The inner lambda receives the context and the entry for
                        // each state.
                        Builders.animatedContent(entry.state, null, null, null, "blocked_item", null,
                                ComposableLambdas.composableLambda(574023120, new BlockedItemLambda(context, entry, (byte) 2), composer),
                                composer, 1597440, 46);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    ComposeFunction1 block = (ComposeFunction1) first;
                    ContentStyle style = (ContentStyle) second;
                    ContentScope scope = (ContentScope) arg0;
                    Composer composer = (Composer) arg1;
                    int changed = (Integer) arg2;
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        Object remembered = composer.rememberedValue();
                        // The builder is remembered without a key, so a single instance lasts for
                        // as long as this call site stays in composition.
                        if (remembered == empty) {
                            remembered = new ContentBuilder();
                            composer.updateRememberedValue(remembered);
                        }
                        ContentBuilder builder = (ContentBuilder) remembered;
                        // Clearing first stops items from the previous composition from piling up,
                        // because block appends into the reused builder before render draws it.
                        builder.items.clear();
                        block.invoke(builder);
                        builder.render(style, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    StateHolder secondState = (StateHolder) second;
                    StateHolder firstState = (StateHolder) first;
                    ContentScope scope = (ContentScope) arg0;
                    Composer composer = (Composer) arg1;
                    int changed = (Integer) arg2;
                    scope.getClass();
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16 ? true : zero != 0)) {
                        ComposableContent icon = ComposableLambdas.iconContent;
                        Object onClick = composer.rememberedValue();
                        // The click handler is remembered without keys, so it keeps the two states
                        // captured on first composition even if later invocations carry different
                        // ones.
                        if (onClick == empty) {
                            onClick = new ToggleStateLambda(secondState, firstState, (byte) 3);
                            composer.updateRememberedValue(onClick);
                        }
                        IconButtons.iconButton(icon, (ComposeFunction0) onClick, null, false, null, null, composer, 54);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    ComposeFunction0 source = (ComposeFunction0) first;
                    ComposeFunction1 transform = (ComposeFunction1) second;
                    UiModifier modifier = (UiModifier) arg0;
                    Composer composer = (Composer) arg1;
                    ((Integer) arg2).getClass();
                    // Returns a modifier instead of emitting UI. The replace group opened here is
                    // closed by end(false) just before returning.
                    composer.startReplaceGroup(759876635);
                    Object derived = composer.rememberedValue();
                    if (derived == empty) {
                        // The derived state re-reads source and notifies its readers only when the
                        // result changes.
                        derived = SnapshotStates.derivedStateOf(source);
                        composer.updateRememberedValue(derived);
                    }
                    DerivedValue target = (DerivedValue) derived;
                    Object animatable = composer.rememberedValue();
                    // The animatable starts at the derived value current at first composition and
                    // is then reused. Later values reach it only through the launched effect.
                    if (animatable == empty) {
                        PackedOffset value = (PackedOffset) target.getValue();
                        long packed = value.packedValue;
                        VectorConverter converter = ComposableLambdas.offsetConverter;
                        PackedOffset threshold = new PackedOffset(4333543705419175690L);
                        animatable = new OffsetAnimatable(value, converter, threshold, 8);
                        composer.updateRememberedValue(animatable);
                    }
                    OffsetAnimatable offsetAnimatable = (OffsetAnimatable) animatable;
                    boolean instanceChanged = composer.changedInstance(offsetAnimatable);
                    Object effect = composer.rememberedValue();
                    if (instanceChanged || effect == empty) {
                        effect = new AnimationEffectLambda(target, offsetAnimatable, null, (byte) 17);
                        composer.updateRememberedValue(effect);
                    }
                    // Keyed on unit, so the effect starts once when this call site enters
                    // composition. It receives both the derived target and the animatable.
                    ComposeEffects.launchedEffect((Function2) effect, composer, unit);
                    AnimationValue animationState = offsetAnimatable.state;
                    boolean stateChanged = composer.changed(animationState);
                    Object reader = composer.rememberedValue();
                    // Gives transform a function over the animation state instead of a fixed
                    // value. The function is rebuilt whenever that state object changes.
                    if (stateChanged || reader == empty) {
                        reader = new StateReaderLambda(animationState, (byte) 0);
                        composer.updateRememberedValue(reader);
                    }
                    UiModifier result = (UiModifier) transform.invoke((ComposeFunction0) reader);
                    composer.end(false);
                    return result;
                }
            // Not composable: arg0 is a span style, and arg1 and arg2 are the start and end
            // offsets within the spannable.
            case 6:
                {
                    Spannable spannable = (Spannable) first;
                    IntrinsicsRef intrinsicsRef = (IntrinsicsRef) second;
                    TextSpanStyle style = (TextSpanStyle) arg0;
                    int start = (Integer) arg1;
                    int end = (Integer) arg2;
                    FontFamilyRef fontFamily = style.fontFamily;
                    FontWeightValue weight = style.fontWeight;
                    // Missing style parts take defaults: NORMAL weight, style value 0 and
                    // synthesis value 65535. These go to the font resolver as they are.
                    FontWeightValue fontWeight = weight == null ? FontWeightValue.NORMAL : weight;
                    FontStyleValue fontStyle = style.fontStyle;
                    int styleValue = fontStyle != null ? fontStyle.value : zero;
                    FontSynthesisValue synthesis = style.fontSynthesis;
                    int synthesisValue = synthesis != null ? synthesis.value : 65535;
                    ParagraphIntrinsicsImpl intrinsics = (ParagraphIntrinsicsImpl) intrinsicsRef.intrinsics;
                    ResolvedTypeface resolved = ((FontResolver) intrinsics.fontResolver).resolve(fontFamily, fontWeight, styleValue,
                            synthesisValue);
                    Typeface typeface;
                    if (!(resolved instanceof ResolvedTypeface)) {
                        TypefaceTracker previous = intrinsics.resolvedTypefaces;
                        // Pushes a new tracker linked to the previous chain head onto
                        // intrinsics.resolvedTypefaces, and takes that tracker's typeface.
                        Object tracked = (intrinsics.resolvedTypefaces = new TypefaceTracker(resolved, previous)).typeface;
                        tracked.getClass();
                        typeface = (Typeface) tracked;
                    } else {
                        Object value = resolved.value;
                        value.getClass();
                        typeface = (Typeface) value;
                    }
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                    // of start..end does not take the typeface.
                    spannable.setSpan(new TypefaceSpanWrapper(typeface, (byte) 1), start, end, 33);
                    return unit;
                }
            default:
                {
                    ComposeFunction1 onEvent = (ComposeFunction1) first;
                    InteractionSource source = (InteractionSource) second;
                    UiModifier modifier = (UiModifier) arg0;
                    Composer composer = (Composer) arg1;
                    ((Integer) arg2).getClass();
                    // Builds a pointer-input modifier. The replace group opened here is closed by
                    // end(false) before the modifier is returned.
                    composer.startReplaceGroup(-102778667);
                    Object scopeValue = composer.rememberedValue();
                    if (scopeValue == empty) {
                        // A coroutine scope remembered for this call site and passed to the
                        // gesture handler.
                        scopeValue = ComposeEffects.rememberScope(composer);
                        composer.updateRememberedValue(scopeValue);
                    }
                    ScopeHandle scope = (ScopeHandle) scopeValue;
                    Object pressValue = composer.rememberedValue();
                    if (pressValue == empty) {
                        // Holds the current press interaction, or null when there is none. The
                        // cleanup lambda and the handler share it.
                        pressValue = StateFlowFactory.mutableStateOf(null);
                        composer.updateRememberedValue(pressValue);
                    }
                    StateHolder pressState = (StateHolder) pressValue;
                    // Keeps onEvent in state that is refreshed on each composition, so the handler
                    // can see the newest callback without being rebuilt for every new lambda.
                    StateHolder latestOnEvent = StateFlowFactory.rememberUpdated(onEvent, composer);
                    boolean sourceChanged = composer.changed(source);
                    Object disposer = composer.rememberedValue();
                    // Keyed on source, so when source changes or this call site leaves
                    // composition, the cleanup lambda runs with the press state and the old
                    // source.
                    if (sourceChanged || disposer == empty) {
                        disposer = new InteractionCleanupLambda(pressState, source, (byte) 12);
                        composer.updateRememberedValue(disposer);
                    }
                    ComposeEffects.disposableEffect(source, (ComposeFunction1) disposer, composer);
                    // The bitwise | runs all three checks. The handler is rebuilt when the scope,
                    // the source or the updated-callback holder changes.
                    boolean changedAny = composer.changedInstance(scope) | composer.changed(source) | composer.changed(latestOnEvent);
                    Object handlerValue = composer.rememberedValue();
                    if (changedAny || handlerValue == empty) {
                        handlerValue = new PressGestureHandler(scope, pressState, source, latestOnEvent);
                        composer.updateRememberedValue(handlerValue);
                    }
                    PointerInputEventHandler handler = (PointerInputEventHandler) handlerValue;
                    PointerInputModifier pointerInput = new PointerInputModifier(source, null, handler, 6);
                    composer.end(false);
                    return pointerInput;
                }
        }
    }

    /**
     * General constructor for every kind. Callers must pass first and second in the types that the
     * chosen branch casts to.
     */
    public ComposeLambda2(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
