/*
 * Turns Android key events into editing actions, computes a uniform scale from two packed size
 * pairs, and places children of a row or column; the byte type chosen at construction decides
 * which branch of each switch runs. Sizes and scales travel as longs holding two floats, the first
 * in the high 32 bits and the second in the low 32 bits. For key events, type 26 is a single flat
 * keymap. Every other type checks Alt, then Ctrl, Shift and Alt combinations, and when none match
 * it hands the event to the default handler's target, whose own type then decides the mapping.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.KeyEvent;

public class BidiReorderer implements HorizontalArrangement, VerticalArrangement, SpacingProvider
{
    /**
     * Read by every switch in the class and fixed for the life of the instance; byte values with
     * no case of their own take the default branch.
     */
    public final byte type;

    @Override
    public final float getLineSpacing() {
        final byte type = this.type;
        // The spacing is zero whatever the type.
        return 0.0f;
    }

    /**
     * Both arguments and the result are packed float pairs. Type 9 always scales to fit. Any other
     * type returns the unit scale when the source already fits inside the destination, and calls
     * fitScale only when it does not. For example, a 100x50 source and a 200x100 destination give
     * the unit scale in both halves instead of an enlargement.
     */
    public final long maxVector(final long srcSize, final long dstSize) {
        switch (this.type) {
            case 9: {
                final float scale = ComposableLambdas.fitScale(srcSize, dstSize);
                // The same scale goes into both halves, so width and height are scaled equally.
                // The 0xFFFFFFFFL mask keeps the sign extension of the int bits from spilling into
                // the high half when those bits are negative.
                return (long)Float.floatToRawIntBits(scale) << 32 | Float.floatToRawIntBits(scale) & 0xFFFFFFFFL;
            }
            default: {
                // Compares each dimension on its own, high half against high half and low half
                // against low half; a source larger in either dimension falls through to fitScale.
                if (Float.intBitsToFloat((int)(srcSize >> 32)) <= Float.intBitsToFloat((int)(dstSize >> 32)) && Float.intBitsToFloat((int)(srcSize & 0xFFFFFFFFL)) <= Float.intBitsToFloat((int)(dstSize & 0xFFFFFFFFL))) {
                    // 1.0f packed into both halves
                    return 4575657222473777152L;
                }
                final float scale = ComposableLambdas.fitScale(srcSize, dstSize);
                return (long)Float.floatToRawIntBits(scale) << 32 | Float.floatToRawIntBits(scale) & 0xFFFFFFFFL;
            }
        }
    }

    public Signature[] getSignatures(final PackageManager packageManager, final String packageName) throws PackageManager.NameNotFoundException {
        // The flag 64 is PackageManager.GET_SIGNATURES, which asks for the signatures field to be
        // filled in. An unknown package throws NameNotFoundException, which is passed on to the
        // caller.
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    /**
     * Returns null when no mapping matches.
     */
    public final EditAction mapKeyEvent(final KeyEvent event) {
        switch (type) {
            case 26: {
                // read only so that the table class gets loaded
                final int mappingFlags = KeyMappingTable.flags;
                // Ctrl+Shift is tested before Ctrl alone so that Ctrl+Shift+Z gives REDO and not
                // the UNDO the Ctrl branch would pick. Any other Ctrl+Shift key returns null.
                if (event.isCtrlPressed() && event.isShiftPressed()) {
                    if (KeyShortcuts.matches(KeyCodes.fromKeyCode(event.getKeyCode()), KeyShortcuts.KEY_Z)) {
                        return EditAction.REDO;
                    }
                    return null;
                }
                else {
                    if (event.isCtrlPressed()) {
                        final long key = ComposableLambdas.keyOf(event);
                        // Ctrl+C and Ctrl+Insert both give COPY.
                        if (!KeyShortcuts.matches(key, KeyShortcuts.KEY_C) && !KeyShortcuts.matches(key, KeyShortcuts.INSERT)) {
                            // Ctrl+V matches none of the nested tests and falls out to the PASTE
                            // return at the end of this case.
                            if (!KeyShortcuts.matches(key, KeyShortcuts.KEY_V)) {
                                if (!KeyShortcuts.matches(key, KeyShortcuts.KEY_X)) {
                                    if (KeyShortcuts.matches(key, KeyShortcuts.KEY_A)) {
                                        return EditAction.SELECT_ALL;
                                    }
                                    if (KeyShortcuts.matches(key, KeyShortcuts.KEY_Y)) {
                                        return EditAction.REDO;
                                    }
                                    if (KeyShortcuts.matches(key, KeyShortcuts.KEY_Z)) {
                                        return EditAction.UNDO;
                                    }
                                    return null;
                                }
                                else {
                                    return EditAction.CUT;
                                }
                            }
                        }
                        else {
                            return EditAction.COPY;
                        }
                    }
                    else {
                        if (event.isCtrlPressed()) {
                            return null;
                        }
                        // Shift alone turns the movement keys into selections. Shift+Insert skips
                        // the null return and ends up at PASTE.
                        if (event.isShiftPressed()) {
                            final long key = KeyCodes.fromKeyCode(event.getKeyCode());
                            if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_LEFT)) {
                                return EditAction.SELECT_LEFT_CHAR;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_RIGHT)) {
                                return EditAction.SELECT_RIGHT_CHAR;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_UP)) {
                                return EditAction.SELECT_UP;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_DOWN)) {
                                return EditAction.SELECT_DOWN;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.PAGE_UP)) {
                                return EditAction.SELECT_PAGE_UP;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.PAGE_DOWN)) {
                                return EditAction.SELECT_PAGE_DOWN;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.HOME)) {
                                return EditAction.SELECT_LINE_START;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.END)) {
                                return EditAction.SELECT_LINE_END;
                            }
                            if (!KeyShortcuts.matches(key, KeyShortcuts.INSERT)) {
                                return null;
                            }
                        }
                        else {
                            // With no modifiers, keys map to plain caret movement and editing. The
                            // PASTE key falls through to the shared PASTE return below.
                            final long key = KeyCodes.fromKeyCode(event.getKeyCode());
                            if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_LEFT)) {
                                return EditAction.LEFT_CHAR;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_RIGHT)) {
                                return EditAction.RIGHT_CHAR;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_UP)) {
                                return EditAction.UP;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_DOWN)) {
                                return EditAction.DOWN;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_CENTER)) {
                                return EditAction.CENTER;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.PAGE_UP)) {
                                return EditAction.PAGE_UP;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.PAGE_DOWN)) {
                                return EditAction.PAGE_DOWN;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.HOME)) {
                                return EditAction.LINE_START;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.END)) {
                                return EditAction.LINE_END;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.ENTER) || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_ENTER)) {
                                return EditAction.NEW_LINE;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.BACKSPACE)) {
                                return EditAction.DELETE_PREV_CHAR;
                            }
                            if (KeyShortcuts.matches(key, KeyShortcuts.DELETE)) {
                                return EditAction.DELETE_NEXT_CHAR;
                            }
                            if (!KeyShortcuts.matches(key, KeyShortcuts.PASTE)) {
                                if (KeyShortcuts.matches(key, KeyShortcuts.CUT)) {
                                    return EditAction.CUT;
                                }
                                if (KeyShortcuts.matches(key, KeyShortcuts.COPY)) {
                                    return EditAction.COPY;
                                }
                                if (KeyShortcuts.matches(key, KeyShortcuts.TAB)) {
                                    return EditAction.TAB;
                                }
                                return null;
                            }
                        }
                    }
                    // Three paths arrive here: Ctrl+V, Shift+Insert and the unmodified PASTE key.
                    return EditAction.PASTE;
                }
            }
            default: {
                // This first layer handles only Alt arrows, with Shift choosing the selecting
                // variant. A match returns at once, so the later Alt branch never sees arrow keys.
                EditAction editAction = null;
                if (event.isShiftPressed() && event.isAltPressed()) {
                    final long key = KeyCodes.fromKeyCode(event.getKeyCode());
                    if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_LEFT)) {
                        editAction = EditAction.SELECT_LINE_LEFT;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_RIGHT)) {
                        editAction = EditAction.SELECT_LINE_RIGHT;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_UP)) {
                        editAction = EditAction.SELECT_HOME;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_DOWN)) {
                        editAction = EditAction.SELECT_END;
                    }
                }
                else if (event.isAltPressed()) {
                    final long key = KeyCodes.fromKeyCode(event.getKeyCode());
                    if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_LEFT)) {
                        editAction = EditAction.LINE_LEFT;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_RIGHT)) {
                        editAction = EditAction.LINE_RIGHT;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_UP)) {
                        editAction = EditAction.HOME;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_DOWN)) {
                        editAction = EditAction.END;
                    }
                }
                else {
                    editAction = null;
                }
                if (editAction != null) {
                    return editAction;
                }
                // Throws NullPointerException here when the default handler is null, before any
                // further matching.
                final EditorHandler handler = KeyHandlers.defaultHandler;
                handler.getClass();
                EditAction editAction2;
                // Shift+Ctrl is tested before Ctrl alone so that word and paragraph moves become
                // selections when Shift is held.
                if (event.isShiftPressed() && event.isCtrlPressed()) {
                    final long key = KeyCodes.fromKeyCode(event.getKeyCode());
                    if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_LEFT)) {
                        editAction2 = EditAction.SELECT_LEFT_WORD;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_RIGHT)) {
                        editAction2 = EditAction.SELECT_RIGHT_WORD;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_UP)) {
                        editAction2 = EditAction.SELECT_PREV_PARAGRAPH;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_DOWN)) {
                        editAction2 = EditAction.SELECT_NEXT_PARAGRAPH;
                    }
                    else {
                        editAction2 = null;
                    }
                }
                else if (event.isCtrlPressed()) {
                    final long key = KeyCodes.fromKeyCode(event.getKeyCode());
                    if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_LEFT)) {
                        editAction2 = EditAction.LEFT_WORD;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_RIGHT)) {
                        editAction2 = EditAction.RIGHT_WORD;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_UP)) {
                        editAction2 = EditAction.PREV_PARAGRAPH;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_DOWN)) {
                        editAction2 = EditAction.NEXT_PARAGRAPH;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.KEY_H)) {
                        editAction2 = EditAction.DELETE_PREV_CHAR;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DELETE)) {
                        editAction2 = EditAction.DELETE_NEXT_WORD;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.BACKSPACE)) {
                        editAction2 = EditAction.DELETE_PREV_WORD;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.BACKSLASH)) {
                        editAction2 = EditAction.DESELECT;
                    }
                    else {
                        editAction2 = null;
                    }
                }
                else if (event.isShiftPressed()) {
                    final long key = KeyCodes.fromKeyCode(event.getKeyCode());
                    if (KeyShortcuts.matches(key, KeyShortcuts.HOME)) {
                        editAction2 = EditAction.SELECT_LINE_START;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.END)) {
                        editAction2 = EditAction.SELECT_LINE_END;
                    }
                    else {
                        editAction2 = null;
                    }
                }
                else if (event.isAltPressed()) {
                    final long key = KeyCodes.fromKeyCode(event.getKeyCode());
                    if (KeyShortcuts.matches(key, KeyShortcuts.BACKSPACE)) {
                        editAction2 = EditAction.DELETE_FROM_LINE_START;
                    }
                    else if (KeyShortcuts.matches(key, KeyShortcuts.DELETE)) {
                        editAction2 = EditAction.DELETE_TO_LINE_END;
                    }
                    else {
                        editAction2 = null;
                    }
                }
                else {
                    editAction2 = null;
                }
                if (editAction2 == null) {
                    // Nothing matched, so the event goes to the handler's target, which must be a
                    // BidiReorderer or the cast throws ClassCastException. The target's type then
                    // chooses between the type 26 keymap and another pass through this layered
                    // one.
                    return ((BidiReorderer)handler.target).mapKeyEvent(event);
                }
                return editAction2;
            }
        }
    }

    @Override
    public final void reorder(final Density density, final int totalSize, final int[] sizes, final Clock clock, final int[] outPositions) {
        // Left-to-right layouts use placeStart; any other Clock value, including null, uses
        // placeEnd with the total size.
        if (clock == Clock.Ltr) {
            LayoutUtils.placeStart(sizes, outPositions, false);
        }
        else {
            LayoutUtils.placeEnd(totalSize, sizes, outPositions, true);
        }
    }

    /**
     * Writes running sums of the sizes, so sizes [10, 20, 5] give positions [0, 10, 30]. totalSize
     * and density are not read, so positions can go past the available space. outPositions must be
     * at least as long as sizes, or an ArrayIndexOutOfBoundsException is thrown.
     */
    @Override
    public final void computeStarts(final int totalSize, final Density density, final int[] sizes, final int[] outPositions) {
        int i = 0;
        int position = 0;
        while (i < sizes.length) {
            outPositions[i] = position;
            position += sizes[i];
            ++i;
        }
    }

    @Override
    public final String toString() {
        // Only types 0, 1, 6 and 7 have names; any other type prints the default Object form.
        switch (type) {
            case 0: {
                return "Arrangement#Start";
            }
            case 1: {
                return "Arrangement#Top";
            }
            case 6: {
                return "Empty";
            }
            case 7: {
                return "CompositionErrorContext";
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Fixes the type at 2, which takes the default branch in every switch of this class.
     */
    public BidiReorderer() {
        super();
        this.type = 2;
        // created only for their side effects
        new ObjectBuffer(16);
        final long[] emptyBits = LongArrays.EMPTY;
        new PendingSet();
    }

    /**
     * Any byte value is accepted unchecked; values with no case of their own fall to the default
     * branches.
     */
    public BidiReorderer(final byte type) {
        this.type = type;
    }
}
