/*
 * Packs many small two-argument callbacks behind one Function2, choosing the body by the byte
 * fixed at construction. Most variants are composable bodies that take a Composer and an Integer
 * of change flags and emit one icon or one line of resource text, skipping their group when the
 * flags allow; variant 0 builds a padded row of an icon and a notice, and 20 and 21 emit nothing.
 * Variants 2 to 8 push a new value onto the view holder tied to a LayoutNode, 9 and 10 turn a size
 * and a layout direction into an integer offset, and 11 and 12 join values into text. Variants 14
 * and 28 build their vector icons on first use and keep them in static fields for later calls.
 */
package unnamed;

import android.view.View;

import com.quararex.dhizuku.R;

import java.util.ArrayList;

/**
 * A single class stands in for many lambdas: each instance fixes one variant, and invoke casts its
 * two untyped arguments to the types that branch expects, so passing the wrong types gives a
 * ClassCastException and a null p2 in the Composer branches fails when it is unboxed to int.
 */
public final class ScreenComposables implements Function2 {
    /**
     * Picks the branch of invoke; it is final, so an instance always runs the same branch for its
     * whole life.
     */
    public final byte variant;

    /**
     * No range check is made here, so any value other than 0 to 28 quietly selects the default
     * branch, which shows the settings text.
     */
    public ScreenComposables(byte b) {
        this.variant = b;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Read once into a local so the switch below dispatches on a single value.
        byte b = this.variant;
        // Compared by identity, not by ordinal, in variants 9 and 10 to tell the left-to-right
        // direction from any other.
        Clock ltr = Clock.Ltr;
        // Used only by variant 10, as the factor that cancels the offset for left-to-right
        // layouts.
        float f = -1.0F;
        // Preset to 1 so that variant 2 only has to overwrite it for ordinal 0; ordinal 1 keeps
        // this value unchanged.
        int layoutDirection = 1;
        // Returned by every branch that works only by side effect, which is all branches except 9
        // to 12 and the unmatched direction case of 2.
        Unit unit = Unit.INSTANCE;
        // Assigned only by variants 9 and 10, which break out of the switch; every other branch
        // returns from inside it.
        int round;
        switch (b) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    // The second argument is true unless the low two bits of the flags equal 2:
                    // flags 2 give (2 & 3) == 2, so false, while flags 3 give 3, so true; when the
                    // call returns false the else branch skips the whole group.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Padding of 8 is applied on top of full-width, so the row spans the width
                        // of its parent minus 8 on each side.
                        Modifier modifier = Padding.padding(ModifierCompanion.FILL_MAX_WIDTH, 8.0F);
                        // The arrangement spaces children 8 apart and receives a fresh
                        // ScreenComposables of variant 10 as its second argument, so that
                        // variant's offset function below is the one the arrangement holds.
                        RowMeasurePolicy measurePolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(8.0F, new ScreenComposables((byte) 10)), LayoutConstants.CENTER_VERTICALLY, composer, 54);
                        long keyHash = composer.compoundKeyHash;
                        // Folds the 64-bit key hash into an int by XOR of its halves: keyHash
                        // 4294967298 (2^32 + 2) has high half 1, the XOR is 4294967299, and the
                        // int cast keeps the low 32 bits, giving 3.
                        int keyHashInt = (int) (keyHash ^ keyHash >>> 32);
                        // The locals map and the materialized modifier are read before the node
                        // starts, so they come from the composition at this point and not from
                        // inside the new node.
                        PersistentCompositionLocalMap locals = composer.currentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                        UiNodeCompanion.INSTANCE.getClass();
                        // Opens the node group that composer.end(true) closes below; every set
                        // call between them applies to this one node, so none may move outside the
                        // pair.
                        composer.startReusableNode();
                        // On first composition a new LayoutNode is created from its constructor;
                        // on recomposition the existing node is reused and the set calls only
                        // update it.
                        if (composer.inserting) {
                            composer.createNode(LayoutNode.CONSTRUCTOR);
                        } else {
                            composer.useNode();
                        }
                        // The measure policy is set before the key hash and modifier, keeping the
                        // same order on both the creating and the reusing path.
                        NodeUpdates.set(LayoutConstants.SET_MEASURE_POLICY, composer, measurePolicy);
                        // Stores the folded key hash together with the current locals on the node,
                        // passing the composer both as the target and as the last argument.
                        KeyHashUpdater.update(composer, locals, LayoutConstants.SET_COMPOSITE_KEY_HASH, keyHashInt, composer);
                        // Ends the setup steps; the modifier is applied only after this call.
                        NodeUpdates.finishNodeSetup(composer);
                        NodeUpdates.set(LayoutConstants.SET_MODIFIER, composer, materialized);
                        // The icon is 16 wide and tall and is tinted with the content color read
                        // from the color scheme local.
                        ImageVector icon = Icons.blockIcon();
                        LocalKey colorLocal = ColorScheme.LOCAL;
                        // Consuming the local makes this content read the scheme, so a change of
                        // scheme recomposes it and the tint follows.
                        long tint = ((ColorHolder) composer.consume(colorLocal)).contentColor;
                        AlertComposables.icon(icon, null, ModifierCompanion.size(ColorConstants.INSTANCE, 16.0F), tint, composer, 432, 0);
                        String text = StringResources.stringResource(R.string.app_blocked_notice, composer);
                        // The text style is the body style taken from a second composition local,
                        // separate from the color source.
                        TextStyle style = ((ComposeSpec) composer.consume(ContentColorProvider.LOCAL)).bodyStyle;
                        // The text color is read from the color local a second time, so icon and
                        // text share the same content color.
                        AlertComposablesKt.text(text, null, ((ColorHolder) composer.consume(colorLocal)).contentColor, 0L, 0L, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                        // Closes the node opened by startReusableNode; the icon and text above are
                        // emitted inside it as its children.
                        composer.end(true);
                    } else {
                        // Nothing is emitted here; the composer jumps past the group recorded
                        // earlier.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Shows the confirm string with every other argument left at its default
                        // value.
                        AlertComposablesKt.text(StringResources.stringResource(R.string.confirm, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    LayoutNode node = (LayoutNode) p1;
                    Clock newLayoutDirection = (Clock) p2;
                    // Works on the Android View held for the node rather than on the node itself.
                    View view = ViewUtils.viewHolder(node);
                    int ordinal = newLayoutDirection.ordinal();
                    // Maps ordinal 0 to 0 and ordinal 1 to the preset 1, which are
                    // View.LAYOUT_DIRECTION_LTR and View.LAYOUT_DIRECTION_RTL in the Android API;
                    // any other ordinal falls to the next block.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            // For an ordinal other than 0 or 1 the view's direction is left
                            // untouched and null is returned instead of Unit.
                            Exceptions.noWhenBranchMatched();
                            return null;
                        }
                    } else {
                        layoutDirection = 0;
                    }
                    view.setLayoutDirection(layoutDirection);
                    return unit;
                }
            case 3:
                {
                    LayoutNode node = (LayoutNode) p1;
                    SuspendFunction1 newUpdate = (SuspendFunction1) p2;
                    // Replaces the update callback on the node's view holder with the one passed
                    // in.
                    ViewUtils.viewHolder(node).setUpdateBlock(newUpdate);
                    return unit;
                }
            case 4:
                {
                    LayoutNode node = (LayoutNode) p1;
                    SuspendFunction1 newRelease = (SuspendFunction1) p2;
                    // Replaces the release callback on the node's view holder with the one passed
                    // in.
                    ViewUtils.viewHolder(node).setReleaseBlock(newRelease);
                    return unit;
                }
            case 5:
                {
                    LayoutNode node = (LayoutNode) p1;
                    Modifier newModifier = (Modifier) p2;
                    // Same pattern as variant 3: the node's holder receives the new modifier.
                    ViewUtils.viewHolder(node).setModifier(newModifier);
                    return unit;
                }
            case 6:
                {
                    LayoutNode node = (LayoutNode) p1;
                    Density newDensity = (Density) p2;
                    // The holder receives the new density.
                    ViewUtils.viewHolder(node).setDensity(newDensity);
                    return unit;
                }
            case 7:
                {
                    LayoutNode node = (LayoutNode) p1;
                    LifecycleOwner newLifecycleOwner = (LifecycleOwner) p2;
                    // The holder receives the new lifecycle owner.
                    ViewUtils.viewHolder(node).setLifecycleOwner(newLifecycleOwner);
                    return unit;
                }
            case 8:
                {
                    LayoutNode node = (LayoutNode) p1;
                    SavedStateRegistryOwner newSavedStateRegistryOwner = (SavedStateRegistryOwner) p2;
                    // The holder receives the new saved-state registry owner.
                    ViewUtils.viewHolder(node).setSavedStateRegistryOwner(newSavedStateRegistryOwner);
                    return unit;
                }
            case 9:
                {
                    // centered offset within the given size
                    int intValue = (Integer) p1;
                    // Both choices give zero (0.0F * -1.0F is -0.0F), so the direction has no
                    // effect and the result is round(size / 2): a size of 7 gives 3.5, which
                    // Math.round turns into 4.
                    round = Math.round((1.0F + ((Clock) p2 != ltr ? 0.0F * -1.0F : 0.0F)) * ((intValue - 0) / 2.0F));
                    break;
                }
            case 10:
                {
                    // start-aligned offset, mirrored for right-to-left layouts
                    int intValue = (Integer) p1;
                    // For left-to-right the factor is 1 + -1 = 0, so the offset is 0; for any
                    // other direction it is 2 * (size / 2), which is the size itself: a size of
                    // 100 gives 0 or 100.
                    round = Math.round((1.0F + ((Clock) p2 != ltr ? 1.0F : f)) * (intValue / 2.0F));
                    break;
                }
            case 11:
                {
                    String s = (String) p1;
                    Labeled labeled = (Labeled) p2;
                    // Calling getClass on each argument throws a NullPointerException right here
                    // if either is null, before any text is built.
                    s.getClass();
                    labeled.getClass();
                    // An empty accumulator returns the item alone, otherwise the item is appended
                    // after ", ": "" with A gives "A", and "A" with B gives "A, B".
                    return s.length() == 0 ? labeled.toString() : new StringBuilder(s).append(", ").append(labeled).toString();
                }
            case 12:
                {
                    StringBuilder builder = (StringBuilder) p1;
                    Entry entry = (Entry) p2;
                    // The separator is added only once the builder holds more than one character,
                    // so a builder that holds just one leading character gets no separator before
                    // its first entry: "[" then "[e1", then "[e1, e2".
                    if (builder.length() > 1) {
                        builder.append(", ");
                    }
                    // Returns the same builder it was given, so it can be passed again as the
                    // accumulator for the next entry.
                    return builder.append(entry);
                }
            case 13:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // The 48 and 12 passed here are the same values used by the other plain
                        // icon calls in this class (variants 17, 23, 28).
                        AlertComposables.icon(NavigationIcons.backIcon(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 14:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        ImageVector icon = Icons.checkIcon;
                        // Built only while the static field is still null; after the first build
                        // every call reuses the stored vector.
                        if (icon == null) {
                            VectorBuilder builder = new VectorBuilder("TwoTone.Check", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
                            SolidColor fill = new SolidColor(ColorValues.BLACK);
                            // Capacity 32 is more than the eight path commands added below, so the
                            // list does not grow.
                            ArrayList list = new ArrayList<>(32);
                            // Absolute moves and lines mixed with two relative lines, ending back
                            // at the starting point before the close command.
                            list.add(new MoveTo(9.0F, 16.17F));
                            list.add(new LineTo(4.83F, 12.0F));
                            list.add(new RelativeLineTo(-1.42F, 1.41F));
                            list.add(new LineTo(9.0F, 19.0F));
                            list.add(new LineTo(21.0F, 7.0F));
                            list.add(new RelativeLineTo(-1.41F, -1.41F));
                            list.add(new LineTo(9.0F, 16.17F));
                            list.add(PathClose.INSTANCE);
                            // Added as a single path with the black fill and 1.0F for both of the
                            // two numeric arguments.
                            VectorBuilder.addPath(builder, list, fill, 1.0F, 1.0F);
                            icon = builder.build();
                            // Storing the result means the path list above is built at most once
                            // while the field keeps its value.
                            Icons.checkIcon = icon;
                        }
                        // The cached or new vector is shown with the same 48 and 12 as the other
                        // plain icon calls.
                        AlertComposables.icon(icon, null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 15:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Same shape as variant 1, only the string resource differs.
                        AlertComposablesKt.text(StringResources.stringResource(R.string.confirm_device_owner, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer,
                                0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 16:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Same shape as variant 15, with the profile owner confirmation string.
                        AlertComposablesKt.text(StringResources.stringResource(R.string.confirm_profile_owner, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer,
                                0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 17:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Shows the warning icon with the same arguments as the back icon in
                        // variant 13.
                        AlertComposables.icon(WarningIcons.warningIcon(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 18:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Title text for the profile owner warning, with default text arguments.
                        AlertComposablesKt.text(StringResources.stringResource(R.string.profile_owner_warning_title, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                                null, composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 19:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Body text paired with the title of variant 18.
                        AlertComposablesKt.text(StringResources.stringResource(R.string.profile_owner_warning_dsp, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 20:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    // Emits nothing when it runs; only the skip path does any work, so this
                    // content is empty.
                    if (!composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 21:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    // Identical to variant 20: an empty body that only honours the skip flags.
                    if (!composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 22:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Default-styled title text from the home app management string.
                        AlertComposablesKt.text(StringResources.stringResource(R.string.home_app_management_title, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 23:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Same back icon and arguments as variant 13.
                        AlertComposables.icon(NavigationIcons.backIcon(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 24:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Unlike the other icons this one passes the block_app string as its
                        // second argument and an explicit content color tint, with 0 and 4 as the
                        // last two values.
                        AlertComposables.icon(Icons.blockIcon(), StringResources.stringResource(R.string.block_app, composer), null, ((ColorHolder) composer.consume(ColorScheme.LOCAL)).contentColor, composer, 0, 4);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 25:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Shows the app name string with default text arguments.
                        AlertComposablesKt.text(StringResources.stringResource(R.string.app_name, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 26:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Title for the donate hide confirmation.
                        AlertComposablesKt.text(StringResources.stringResource(R.string.donate_hide_confirm_title, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 27:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // Body text paired with the title of variant 26.
                        AlertComposablesKt.text(StringResources.stringResource(R.string.donate_hide_confirm_dsp, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 28:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        // The cached vector lives in a static field of NodeUpdates, so every
                        // instance of variant 28 shares one build.
                        ImageVector settingsIcon = NodeUpdates.settingsIcon;
                        if (settingsIcon == null) {
                            VectorBuilder builder = new VectorBuilder("TwoTone.Settings", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
                            long black;
                            // The black color is kept in a local so the second layer's fill can
                            // reuse the same value.
                            SolidColor fill = new SolidColor(black = ColorValues.BLACK);
                            // The first path holds two closed subpaths: the outline traced from
                            // the move at 19.28, 8.6 and a second one starting at 12, 16.
                            PathBuilder path = new PathBuilder();
                            path.moveTo(19.28F, 8.6F);
                            path.lineToRelative(-0.7F, -1.21F);
                            path.lineToRelative(-1.27F, 0.51F);
                            path.lineToRelative(-1.06F, 0.43F);
                            path.lineToRelative(-0.91F, -0.7F);
                            path.curveToRelative(-0.39F, -0.3F, -0.8F, -0.54F, -1.23F, -0.71F);
                            path.lineToRelative(-1.06F, -0.43F);
                            path.lineToRelative(-0.16F, -1.13F);
                            path.lineTo(12.7F, 4.0F);
                            path.horizontalLineToRelative(-1.4F);
                            path.lineToRelative(-0.19F, 1.35F);
                            path.lineToRelative(-0.16F, 1.13F);
                            path.lineToRelative(-1.06F, 0.44F);
                            path.curveToRelative(-0.41F, 0.17F, -0.82F, 0.41F, -1.25F, 0.73F);
                            path.lineToRelative(-0.9F, 0.68F);
                            path.lineToRelative(-1.05F, -0.42F);
                            path.lineToRelative(-1.27F, -0.52F);
                            path.lineToRelative(-0.7F, 1.21F);
                            path.lineToRelative(1.08F, 0.84F);
                            path.lineToRelative(0.89F, 0.7F);
                            path.lineToRelative(-0.14F, 1.13F);
                            path.curveToRelative(-0.03F, 0.3F, -0.05F, 0.53F, -0.05F, 0.73F);
                            path.reflectiveCurveToRelative(0.02F, 0.43F, 0.05F, 0.73F);
                            path.lineToRelative(0.14F, 1.13F);
                            path.lineToRelative(-0.89F, 0.7F);
                            path.lineToRelative(-1.08F, 0.84F);
                            path.lineToRelative(0.7F, 1.21F);
                            path.lineToRelative(1.27F, -0.51F);
                            path.lineToRelative(1.06F, -0.43F);
                            path.lineToRelative(0.91F, 0.7F);
                            path.curveToRelative(0.39F, 0.3F, 0.8F, 0.54F, 1.23F, 0.71F);
                            path.lineToRelative(1.06F, 0.43F);
                            path.lineToRelative(0.16F, 1.13F);
                            path.lineToRelative(0.19F, 1.36F);
                            path.horizontalLineToRelative(1.39F);
                            path.lineToRelative(0.19F, -1.35F);
                            path.lineToRelative(0.16F, -1.13F);
                            path.lineToRelative(1.06F, -0.43F);
                            path.curveToRelative(0.41F, -0.17F, 0.82F, -0.41F, 1.25F, -0.73F);
                            path.lineToRelative(0.9F, -0.68F);
                            path.lineToRelative(1.04F, 0.42F);
                            path.lineToRelative(1.27F, 0.51F);
                            path.lineToRelative(0.7F, -1.21F);
                            path.lineToRelative(-1.08F, -0.84F);
                            path.lineToRelative(-0.89F, -0.7F);
                            path.lineToRelative(0.14F, -1.13F);
                            path.curveToRelative(0.04F, -0.31F, 0.05F, -0.52F, 0.05F, -0.73F);
                            path.curveToRelative(0.0F, -0.21F, -0.02F, -0.43F, -0.05F, -0.73F);
                            path.lineToRelative(-0.14F, -1.13F);
                            path.lineToRelative(0.89F, -0.7F);
                            path.lineToRelative(1.1F, -0.84F);
                            path.close();
                            // Starts the second subpath of the first layer; close() below ends it
                            // before the layer is added.
                            path.moveTo(12.0F, 16.0F);
                            path.curveToRelative(-2.21F, 0.0F, -4.0F, -1.79F, -4.0F, -4.0F);
                            path.reflectiveCurveToRelative(1.79F, -4.0F, 4.0F, -4.0F);
                            path.reflectiveCurveToRelative(4.0F, 1.79F, 4.0F, 4.0F);
                            path.reflectiveCurveToRelative(-1.79F, 4.0F, -4.0F, 4.0F);
                            path.close();
                            // The first layer is added with 0.3F for both numeric arguments,
                            // unlike the 1.0F used for the second layer.
                            VectorBuilder.addPath(builder, path.nodes, fill, 0.3F, 0.3F);
                            SolidColor fill2 = new SolidColor(black);
                            // The second path holds four closed subpaths, each begun by its own
                            // moveTo and ended by close().
                            PathBuilder path2 = new PathBuilder();
                            path2.moveTo(19.43F, 12.98F);
                            path2.curveToRelative(0.04F, -0.32F, 0.07F, -0.64F, 0.07F, -0.98F);
                            path2.curveToRelative(0.0F, -0.34F, -0.03F, -0.66F, -0.07F, -0.98F);
                            path2.lineToRelative(2.11F, -1.65F);
                            path2.curveToRelative(0.19F, -0.15F, 0.24F, -0.42F, 0.12F, -0.64F);
                            path2.lineToRelative(-2.0F, -3.46F);
                            path2.curveToRelative(-0.09F, -0.16F, -0.26F, -0.25F, -0.44F, -0.25F);
                            path2.curveToRelative(-0.06F, 0.0F, -0.12F, 0.01F, -0.17F, 0.03F);
                            path2.lineToRelative(-2.49F, 1.0F);
                            path2.curveToRelative(-0.52F, -0.4F, -1.08F, -0.73F, -1.69F, -0.98F);
                            path2.lineToRelative(-0.38F, -2.65F);
                            path2.curveTo(14.46F, 2.18F, 14.25F, 2.0F, 14.0F, 2.0F);
                            path2.horizontalLineToRelative(-4.0F);
                            path2.curveToRelative(-0.25F, 0.0F, -0.46F, 0.18F, -0.49F, 0.42F);
                            path2.lineToRelative(-0.38F, 2.65F);
                            path2.curveToRelative(-0.61F, 0.25F, -1.17F, 0.59F, -1.69F, 0.98F);
                            path2.lineToRelative(-2.49F, -1.0F);
                            path2.curveToRelative(-0.06F, -0.02F, -0.12F, -0.03F, -0.18F, -0.03F);
                            path2.curveToRelative(-0.17F, 0.0F, -0.34F, 0.09F, -0.43F, 0.25F);
                            path2.lineToRelative(-2.0F, 3.46F);
                            path2.curveToRelative(-0.13F, 0.22F, -0.07F, 0.49F, 0.12F, 0.64F);
                            path2.lineToRelative(2.11F, 1.65F);
                            path2.curveToRelative(-0.04F, 0.32F, -0.07F, 0.65F, -0.07F, 0.98F);
                            path2.reflectiveCurveToRelative(0.03F, 0.66F, 0.07F, 0.98F);
                            path2.lineToRelative(-2.11F, 1.65F);
                            path2.curveToRelative(-0.19F, 0.15F, -0.24F, 0.42F, -0.12F, 0.64F);
                            path2.lineToRelative(2.0F, 3.46F);
                            path2.curveToRelative(0.09F, 0.16F, 0.26F, 0.25F, 0.44F, 0.25F);
                            path2.curveToRelative(0.06F, 0.0F, 0.12F, -0.01F, 0.17F, -0.03F);
                            path2.lineToRelative(2.49F, -1.0F);
                            path2.curveToRelative(0.52F, 0.4F, 1.08F, 0.73F, 1.69F, 0.98F);
                            path2.lineToRelative(0.38F, 2.65F);
                            path2.curveToRelative(0.03F, 0.24F, 0.24F, 0.42F, 0.49F, 0.42F);
                            path2.horizontalLineToRelative(4.0F);
                            path2.curveToRelative(0.25F, 0.0F, 0.46F, -0.18F, 0.49F, -0.42F);
                            path2.lineToRelative(0.38F, -2.65F);
                            path2.curveToRelative(0.61F, -0.25F, 1.17F, -0.59F, 1.69F, -0.98F);
                            path2.lineToRelative(2.49F, 1.0F);
                            path2.curveToRelative(0.06F, 0.02F, 0.12F, 0.03F, 0.18F, 0.03F);
                            path2.curveToRelative(0.17F, 0.0F, 0.34F, -0.09F, 0.43F, -0.25F);
                            path2.lineToRelative(2.0F, -3.46F);
                            path2.curveToRelative(0.12F, -0.22F, 0.07F, -0.49F, -0.12F, -0.64F);
                            path2.lineToRelative(-2.11F, -1.65F);
                            path2.close();
                            path2.moveTo(17.45F, 11.27F);
                            path2.curveToRelative(0.04F, 0.31F, 0.05F, 0.52F, 0.05F, 0.73F);
                            path2.curveToRelative(0.0F, 0.21F, -0.02F, 0.43F, -0.05F, 0.73F);
                            path2.lineToRelative(-0.14F, 1.13F);
                            path2.lineToRelative(0.89F, 0.7F);
                            path2.lineToRelative(1.08F, 0.84F);
                            path2.lineToRelative(-0.7F, 1.21F);
                            path2.lineToRelative(-1.27F, -0.51F);
                            path2.lineToRelative(-1.04F, -0.42F);
                            path2.lineToRelative(-0.9F, 0.68F);
                            path2.curveToRelative(-0.43F, 0.32F, -0.84F, 0.56F, -1.25F, 0.73F);
                            path2.lineToRelative(-1.06F, 0.43F);
                            path2.lineToRelative(-0.16F, 1.13F);
                            path2.lineToRelative(-0.2F, 1.35F);
                            path2.horizontalLineToRelative(-1.4F);
                            path2.lineToRelative(-0.19F, -1.35F);
                            path2.lineToRelative(-0.16F, -1.13F);
                            path2.lineToRelative(-1.06F, -0.43F);
                            path2.curveToRelative(-0.43F, -0.18F, -0.83F, -0.41F, -1.23F, -0.71F);
                            path2.lineToRelative(-0.91F, -0.7F);
                            path2.lineToRelative(-1.06F, 0.43F);
                            path2.lineToRelative(-1.27F, 0.51F);
                            path2.lineToRelative(-0.7F, -1.21F);
                            path2.lineToRelative(1.08F, -0.84F);
                            path2.lineToRelative(0.89F, -0.7F);
                            path2.lineToRelative(-0.14F, -1.13F);
                            path2.curveToRelative(-0.03F, -0.31F, -0.05F, -0.54F, -0.05F, -0.74F);
                            path2.reflectiveCurveToRelative(0.02F, -0.43F, 0.05F, -0.73F);
                            path2.lineToRelative(0.14F, -1.13F);
                            path2.lineToRelative(-0.89F, -0.7F);
                            path2.lineToRelative(-1.08F, -0.84F);
                            path2.lineToRelative(0.7F, -1.21F);
                            path2.lineToRelative(1.27F, 0.51F);
                            path2.lineToRelative(1.04F, 0.42F);
                            path2.lineToRelative(0.9F, -0.68F);
                            path2.curveToRelative(0.43F, -0.32F, 0.84F, -0.56F, 1.25F, -0.73F);
                            path2.lineToRelative(1.06F, -0.43F);
                            path2.lineToRelative(0.16F, -1.13F);
                            path2.lineToRelative(0.2F, -1.35F);
                            path2.horizontalLineToRelative(1.39F);
                            path2.lineToRelative(0.19F, 1.35F);
                            path2.lineToRelative(0.16F, 1.13F);
                            path2.lineToRelative(1.06F, 0.43F);
                            path2.curveToRelative(0.43F, 0.18F, 0.83F, 0.41F, 1.23F, 0.71F);
                            path2.lineToRelative(0.91F, 0.7F);
                            path2.lineToRelative(1.06F, -0.43F);
                            path2.lineToRelative(1.27F, -0.51F);
                            path2.lineToRelative(0.7F, 1.21F);
                            path2.lineToRelative(-1.07F, 0.85F);
                            path2.lineToRelative(-0.89F, 0.7F);
                            path2.lineToRelative(0.14F, 1.13F);
                            path2.close();
                            path2.moveTo(12.0F, 8.0F);
                            path2.curveToRelative(-2.21F, 0.0F, -4.0F, 1.79F, -4.0F, 4.0F);
                            path2.reflectiveCurveToRelative(1.79F, 4.0F, 4.0F, 4.0F);
                            path2.reflectiveCurveToRelative(4.0F, -1.79F, 4.0F, -4.0F);
                            path2.reflectiveCurveToRelative(-1.79F, -4.0F, -4.0F, -4.0F);
                            path2.close();
                            path2.moveTo(12.0F, 14.0F);
                            path2.curveToRelative(-1.1F, 0.0F, -2.0F, -0.9F, -2.0F, -2.0F);
                            path2.reflectiveCurveToRelative(0.9F, -2.0F, 2.0F, -2.0F);
                            path2.reflectiveCurveToRelative(2.0F, 0.9F, 2.0F, 2.0F);
                            path2.reflectiveCurveToRelative(-0.9F, 2.0F, -2.0F, 2.0F);
                            path2.close();
                            // Added after the first layer with 1.0F for both numeric arguments, so
                            // it is drawn over the 0.3F layer.
                            VectorBuilder.addPath(builder, path2.nodes, fill2, 1.0F, 1.0F);
                            settingsIcon = builder.build();
                            // Stored so later calls skip rebuilding both paths.
                            NodeUpdates.settingsIcon = settingsIcon;
                        }
                        // Shows the vector with the same 48 and 12 as the other plain icon calls.
                        AlertComposables.icon(settingsIcon, null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    // Any variant above 28, or any negative byte, reaches this branch and shows
                    // the settings string.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        AlertComposablesKt.text(StringResources.stringResource(R.string.settings, composer), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
        // Reached only from variants 9 and 10; the int is boxed to an Integer to satisfy the
        // Object return type.
        return round;
    }
}
