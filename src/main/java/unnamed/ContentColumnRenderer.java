/*
 * Composable content lambda that emits a full-width column with 16-unit padding and 16-unit
 * spacing. Inside the column is a row whose first child is a surface with 40-unit rounded corners
 * in the style's colors wrapping the header slot. The row's second child is an inner column
 * showing the title in the title text style and the subtitle in the body style. The footer follows
 * the row in body style. Each node is opened with startReusableNode and closed with
 * composer.end(true) in reverse order, so the three ends must stay paired with the three opened
 * nodes.
 */
package unnamed;

public final class ContentColumnRenderer implements ThreeArgFunction {
    public final SurfaceColors style;
    public final ContentSlot header;
    public final ContentSlot title;
    public final ContentSlot subtitle;
    public final ContentSlot footer;

    public ContentColumnRenderer(SurfaceColors style, ContentSlot header, ContentSlot title, ContentSlot subtitle, ContentSlot footer) {
        this.style = style;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LayoutScope scope = (LayoutScope) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        scope.getClass();
        // The second argument is false only when bits 0 and 4 of changed read 0 and 1 (changed &
        // 17 == 16, for example changed = 16); if shouldExecute then declines, the else branch
        // skips to the group end.
        if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
            Modifier padded = Sizing.fillMaxWidth(CommonUtils.padding(RootModifier.INSTANCE, 16.0f));
            SpacedArrangement spacing = new SpacedArrangement(16.0f, new AlignmentSelector((byte) 10));
            ColumnPolicy columnPolicy = Columns.columnPolicy(spacing, SharedConstants.START, composer, 6);
            long keyHash = composer.compoundKeyHash;
            // Folds the 64-bit compound key hash into an int by XOR of its high and low halves;
            // for example, 0x0000000100000002 gives 3.
            int key = (int) (keyHash ^ keyHash >>> 32);
            LocalMap locals = composer.currentLocals();
            Modifier materialized = ModifierMaterializer.materialize(composer, padded);
            NodeDefaults.INSTANCE.getClass();
            composer.startReusableNode();
            // On first composition a fresh node is created; on recomposition the existing node is
            // reused instead.
            if (composer.inserting) {
                composer.createNode(NodeFactories.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            // The measure policy, composite key hash and modifier are written to the node just
            // opened, with validateNode between the key and the modifier; the row and inner column
            // below repeat this sequence.
            ComposerSupport.set(SharedConstants.SET_MEASURE_POLICY, composer, columnPolicy);
            ModifierSupport.updateCompositeKey(composer, locals, SharedConstants.SET_COMPOSITE_KEY_HASH, key, composer);
            ComposerSupport.validateNode(composer);
            ComposerSupport.set(SharedConstants.SET_MODIFIER, composer, materialized);
            RowPolicy rowPolicy = Rows.rowPolicy(new SpacedArrangement(16.0f, new AlignmentSelector((byte) 10)), SharedConstants.CENTER_VERTICALLY, composer, 54);
            long rowKeyHash = composer.compoundKeyHash;
            int rowKey = (int) (rowKeyHash ^ rowKeyHash >>> 32);
            LocalMap rowLocals = composer.currentLocals();
            Modifier rowModifier = ModifierMaterializer.materialize(composer, BaseModifier.INSTANCE);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            ComposerSupport.set(SharedConstants.SET_MEASURE_POLICY, composer, rowPolicy);
            ModifierSupport.updateCompositeKey(composer, rowLocals, SharedConstants.SET_COMPOSITE_KEY_HASH, rowKey, composer);
            ComposerSupport.validateNode(composer);
            ComposerSupport.set(SharedConstants.SET_MODIFIER, composer, rowModifier);
            Shape shape = Shapes.rounded(40.0f);
            // The header slot is wrapped in a ContentWrapper with mode 1 and passed through
            // Lambdas.remember with a fixed int key; the title, subtitle and footer use modes 2 to
            // 4, each with its own key.
            SurfaceComponent.surface(null, shape, this.style.color, this.style.contentColor, 0.0f, 0.0f, Lambdas.remember(689316637, new ContentWrapper(this.header, (byte) 1), composer), composer, 12582912, 113);
            ColumnPolicy textColumnPolicy = Columns.columnPolicy(Arrangements.TOP, SharedConstants.START, composer, 0);
            long textKeyHash = composer.compoundKeyHash;
            int textKey = (int) (textKeyHash ^ textKeyHash >>> 32);
            LocalMap textLocals = composer.currentLocals();
            Modifier textModifier = ModifierMaterializer.materialize(composer, BaseModifier.INSTANCE);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            ComposerSupport.set(SharedConstants.SET_MEASURE_POLICY, composer, textColumnPolicy);
            ModifierSupport.updateCompositeKey(composer, textLocals, SharedConstants.SET_COMPOSITE_KEY_HASH, textKey, composer);
            ComposerSupport.validateNode(composer);
            ComposerSupport.set(SharedConstants.SET_MODIFIER, composer, textModifier);
            LocalKey typographyKey = TypographyLocals.TYPOGRAPHY;
            // Typography is read from the composition locals for each text slot; the title gets
            // titleStyle, and the subtitle and footer get bodyStyle.
            TextStyleProvider.provide(((Typography) composer.consume(typographyKey)).titleStyle, Lambdas.remember(854648169, new ContentWrapper(this.title, (byte) 2), composer), composer, 48);
            TextStyleProvider.provide(((Typography) composer.consume(typographyKey)).bodyStyle, Lambdas.remember(156181600, new ContentWrapper(this.subtitle, (byte) 3), composer), composer, 48);
            // The first end closes the inner text column and the second closes the row, so the
            // footer below becomes a sibling of the row inside the outer column, which the last
            // end closes.
            composer.end(true);
            composer.end(true);
            TextStyleProvider.provide(((Typography) composer.consume(typographyKey)).bodyStyle, Lambdas.remember(-281214769, new ContentWrapper(this.footer, (byte) 4), composer), composer, 48);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
