/*
 * Emits the expanded content area of an app bar from an AppBarParams bundle inside a restartable
 * group. It checks the expanded height, derives the container color from the colors and animates
 * it, then builds a modifier chain that draws that color behind the content and adds semantics and
 * pointer input. A box node is then placed, and its content is laid out by AppBarLayouts with the
 * title, subtitle, actions, colors and height from params. Lambdas and state objects are kept in
 * composer slots and rebuilt only when their inputs change.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class ExpandedContentLayout {
    /**
     * Shared single instance; the class keeps no state of its own.
     */
    public static final ExpandedContentLayout INSTANCE = new ExpandedContentLayout();

    public final void content(AppBarParams params, UiComposer composer, int changed) {
        float expandedHeight = params.expandedHeight;
        composer.startRestartGroup(2137486921);
        // Marks params as changed (4) or unchanged (2) in the flags, so the skip check below and
        // the offset-source check further on can tell whether params differ from the last pass.
        int dirty = changed | (composer.changed(params) ? 4 : 2);
        int unchanged = 0;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            AppBarColors colors = params.colors;
            // Rejects NaN and infinite heights
            if (Float.isNaN(expandedHeight) || (Float.floatToRawIntBits(expandedHeight) & 0x7fffffff) >= 2139095040) {
                Checks.fail("The expandedHeight is expected to be specified and finite");
                return;
            }
            // The derived color state is rebuilt when colors changes; otherwise the state
            // remembered from the previous pass is reused.
            boolean invalid = composer.changed(colors) | composer.changed(null);
            Object colorState = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (invalid || colorState == empty) {
                colorState = SnapshotStates.derivedStateOf(new AppBarColorLambda(params, (byte) 0));
                composer.updateRememberedValue(colorState);
            }
            ValueState animatedColor = ColorAnimations.animateColorAsState(
                    ((ColorValue) ((ValueState) colorState).getValue()).value,
                    StateHelpers.motionSpec(MotionSchemeKey.DefaultEffects, composer), composer, 0, 12);
            ComposableFunction actions = UiHelpers.composableLambda(-1658896622, new AppBarActionsLambda(params, (byte) 2), composer);
            composer.startReplaceableGroup(690108113);
            composer.end(false);
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            UiModifier modifier = params.modifier.then(emptyModifier);
            boolean colorChanged = composer.changed(animatedColor);
            Object drawLambda = composer.rememberedValue();
            // The draw lambda is rebuilt only when the animated color state object changes, so
            // drawBehind keeps the same lambda across passes otherwise.
            if (colorChanged || drawLambda == empty) {
                drawLambda = new StateDrawLambda(animatedColor, (byte) 20);
                composer.updateRememberedValue(drawLambda);
            }
            UiModifier drawn = DrawModifiers.drawBehind(modifier, (ComposeFunction1) drawLambda);
            Object semanticsLambda = composer.rememberedValue();
            // This lambda and the pointer handler below have no keys, so each is created on the
            // first pass only and then reused from its slot.
            if (semanticsLambda == empty) {
                semanticsLambda = new SemanticsLambda((byte) 14);
                composer.updateRememberedValue(semanticsLambda);
            }
            UiModifier withSemantics = SemanticsModifiers.semantics(drawn, false, (ComposeFunction1) semanticsLambda);
            Object handlerValue = composer.rememberedValue();
            if (handlerValue == empty) {
                handlerValue = AppBarPointerHandler.INSTANCE;
                composer.updateRememberedValue(handlerValue);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) handlerValue;
            UiModifier withPointerInput = PointerInputModifiers.pointerInput(withSemantics, Unit.INSTANCE, handler);
            LayoutPolicy measurePolicy = BoxLayouts.measurePolicy(UiConstants.TOP_START, false);
            int keyHash = RuntimeUtils.currentCompositeKeyHash(composer);
            LocalScope localScope = composer.currentCompositionLocalScope();
            UiModifier materialized = ModifierMaterializer.materialize(composer, withPointerInput);
            UiNodes.COMPANION.getClass();
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            UiUtils.set(UiConstants.SET_MEASURE_POLICY, composer, measurePolicy);
            UiUtils.set(UiConstants.SET_LOCAL_SCOPE, composer, localScope);
            NodeSetter setKeyHash = UiConstants.SET_COMPOSITE_KEY_HASH;
            if (composer.inserting || !LayoutUtils.valueEquals(composer.rememberedValue(), keyHash)) {
                NodeHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            UiUtils.set(UiConstants.SET_MODIFIER, composer, materialized);
            UiModifier insetsPadding = InsetModifiers.windowInsetsPadding(RuntimeUtils.insetsOf(params.windowInsets));
            AppBarSpec spec = AppBarLayouts.DEFAULT_SPEC;
            // For example, changed = 0 with params changed gives dirty = 4, and 4 & 0xe equals 4,
            // so a fresh AppBarOffsetSource replaces the remembered one; with params unchanged,
            // dirty = 2 and the remembered source is kept.
            int paramsChanged = (dirty & 0xe) == 4 ? 1 : unchanged;
            Object offsetValue = composer.rememberedValue();
            if (paramsChanged != 0 || offsetValue == empty) {
                offsetValue = new AppBarOffsetSource();
                composer.updateRememberedValue(offsetValue);
            }
            OffsetSource offsetSource = (OffsetSource) offsetValue;
            long navigationIconColor = colors.navigationIconContentColor;
            long titleColor = colors.titleContentColor;
            long actionIconColor = colors.actionIconContentColor;
            long subtitleColor = colors.subtitleContentColor;
            ComposableFunction title = params.title;
            TextStyleSpec titleTextStyle = params.titleTextStyle;
            TextStyleSpec subtitleTextStyle = params.subtitleTextStyle;
            ComposableFunction subtitle = params.subtitle;
            float height = params.expandedHeight;
            Object valueLambda = composer.rememberedValue();
            if (valueLambda == empty) {
                valueLambda = new ValueLambda((byte) 18);
                composer.updateRememberedValue(valueLambda);
            }
            // Colors are passed in the order navigation icon, title, subtitle, action icon, which
            // differs from the order in which they are read above.
            AppBarLayouts.layout(insetsPadding, offsetSource, navigationIconColor, titleColor, subtitleColor, actionIconColor,
                    title, titleTextStyle, subtitleTextStyle, (ComposeFunction0) valueLambda, subtitle, actions, height,
                    composer, 0);
            // Closes the box node opened by startNode.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart scope is given a block built from the original changed flags, this
            // instance and params, the same inputs this call received.
            scope.updateBlock = new RestartLambda((byte) 8, changed, this, params);
        }
    }
}
