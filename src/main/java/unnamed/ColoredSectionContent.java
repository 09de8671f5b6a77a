/*
 * Emits a dialog body as a padded vertical column: optional icon, title and text slots, then a box
 * that holds the buttons aligned to the end. Each slot is wrapped so its content reads the color
 * and typography given for it. The body runs as a two-argument composable that takes the composer
 * and a change-flag int. The column node and the inner box node are created or reused in the same
 * order on every pass, and each optional slot opens a group whether or not it is present.
 */
package unnamed;

public final class ColoredSectionContent implements ComposeFunction2 {
    public final ComposableFunction icon;
    public final ComposeFunction2 title;
    public final ComposableFunction text;
    public final long iconColor;
    public final long titleColor;
    public final long textColor;
    public final long buttonsColor;
    public final ComposableFunction buttons;

    /**
     * All eight values are stored as given; icon, title and text may be null to omit that slot,
     * while buttons is passed on without a null check.
     */
    public ColoredSectionContent(ComposableFunction icon, ComposeFunction2 title, ComposableFunction text, long iconColor, long titleColor, long textColor, long buttonsColor, ComposableFunction buttons) {
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.iconColor = iconColor;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.buttonsColor = buttonsColor;
        this.buttons = buttons;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int i = ((Number) obj2).intValue();
        // The int argument carries change flags, and its low bits go to shouldExecute; when that
        // answers false, the body is skipped with skipToGroupEnd and the nodes emitted earlier
        // stay as they were.
        if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
            UiModifier padded = LayoutUtils.padding(EmptyModifier.INSTANCE, DialogDefaults.CONTENT_PADDING);
            ColumnPolicy columnPolicy = Columns.measurePolicy(DialogTokens.VERTICAL_ARRANGEMENT, UiConstants.START, composer, 0);
            int keyHash = RuntimeUtils.currentCompositeKeyHash(composer);
            LocalScope localScope = composer.currentCompositionLocalScope();
            UiModifier materialized = ModifierMaterializer.materialize(composer, padded);
            UiNodes.COMPANION.getClass();
            // A node is created only while the composer is inserting new content; on later passes
            // the existing node is reused and only its properties are set again.
            composer.startNode();
            boolean inserting = composer.inserting;
            NodeFactory factory = NodeFactories.LAYOUT_NODE;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiConstants.SET_MEASURE_POLICY;
            UiUtils.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocalScope = UiConstants.SET_LOCAL_SCOPE;
            UiUtils.set(setLocalScope, composer, localScope);
            NodeSetter setKeyHash = UiConstants.SET_COMPOSITE_KEY_HASH;
            // The composite key hash is written only when inserting or when the remembered hash
            // differs from the current one, so an unchanged hash is not written again on each
            // pass.
            if (composer.inserting || !LayoutUtils.valueEquals(composer.rememberedValue(), keyHash)) {
                NodeHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = UiConstants.SET_MODIFIER;
            UiUtils.set(setModifier, composer, materialized);
            ComposableFunction icon = this.icon;
            // The null and non-null branches open groups with keys one apart, so switching a slot
            // between present and absent replaces that group instead of reusing content of the
            // other shape; end(false) closes the group in both cases.
            if (icon == null) {
                composer.startReplaceableGroup(346092326);
            } else {
                composer.startReplaceableGroup(346092327);
                LocalProviders.provide(ContentColors.LOCAL.provides(new ColorValue(iconColor)),
                        UiHelpers.composableLambda(-1128150638, new SlotLambda(icon, (byte) 0), composer), composer, 56);
            }
            composer.end(false);
            ComposeFunction2 title = this.title;
            if (title == null) {
                composer.startReplaceableGroup(346396529);
            } else {
                composer.startReplaceableGroup(346396530);
                TextStyleSpec titleStyle = TextStyles.fromToken(DialogTokens.TITLE_TYPOGRAPHY, composer);
                // The title wrapper is built from both icon and title, so it is handed the icon
                // slot even though the icon was already emitted above.
                ComposableFunction titleContent = UiHelpers.composableLambda(71284337, new TitleSlotLambda(icon, title, (byte) 0), composer);
                ContentStyles.provideColorAndStyle(titleColor, titleStyle, titleContent, composer, 384);
            }
            composer.end(false);
            ComposableFunction text = this.text;
            if (text == null) {
                composer.startReplaceableGroup(347174009);
            } else {
                composer.startReplaceableGroup(347174010);
                TextStyleSpec textStyle = TextStyles.fromToken(DialogTokens.TEXT_TYPOGRAPHY, composer);
                ComposableFunction textContent = UiHelpers.composableLambda(705583346, new SlotLambda(text, (byte) 1), composer);
                ContentStyles.provideColorAndStyle(textColor, textStyle, textContent, composer, 384);
            }
            composer.end(false);
            HorizontalAlign end = UiConstants.END;
            // The buttons sit in a box whose modifier aligns it to the end edge within the column,
            // and the box reuses the column's node factory and setters.
            AlignModifier alignEnd = new AlignModifier(end);
            LayoutPolicy boxPolicy = BoxLayouts.measurePolicy(UiConstants.TOP_START, false);
            int boxKeyHash = RuntimeUtils.currentCompositeKeyHash(composer);
            LocalScope boxLocalScope = composer.currentCompositionLocalScope();
            UiModifier boxModifier = ModifierMaterializer.materialize(composer, alignEnd);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            UiUtils.set(setMeasurePolicy, composer, boxPolicy);
            UiUtils.set(setLocalScope, composer, boxLocalScope);
            if (composer.inserting || !LayoutUtils.valueEquals(composer.rememberedValue(), boxKeyHash)) {
                NodeHelpers.applyCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
            }
            UiUtils.set(setModifier, composer, boxModifier);
            TextStyleSpec buttonStyle = TextStyles.fromToken(DialogTokens.BUTTON_TYPOGRAPHY, composer);
            // Buttons are always emitted with the button typography and buttonsColor; unlike the
            // other slots they have no empty branch.
            ContentStyles.provideColorAndStyle(this.buttonsColor, buttonStyle, buttons, composer, 0);
            // The first end(true) closes the box node and the second closes the column node,
            // matching the two startNode calls in reverse order.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
