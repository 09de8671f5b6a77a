/*
 * Reads and clears fields of an InputMethodManager through three reflected Field objects supplied
 * by the caller: a host object, the served View, and a field that clear sets to null. Each access
 * turns IllegalAccessException into false or null instead of throwing.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class InputMethodFieldAccessor extends InputMethodFieldReader {
    public final Field hostField;
    public final Field viewField;
    public final Field clearField;

    public InputMethodFieldAccessor(Field hostField, Field viewField, Field clearField) {
        this.hostField = hostField;
        this.viewField = viewField;
        this.clearField = clearField;
    }

    @Override
    public final boolean clear(InputMethodManager inputMethodManager) {
        try {
            // True means the write to null succeeded; an access failure returns false and leaves
            // the field as it was.
            this.clearField.set(inputMethodManager, null);
            return true;
        } catch (IllegalAccessException unused) {
            return false;
        }
    }

    @Override
    public final Object getHost(InputMethodManager inputMethodManager) {
        try {
            return this.hostField.get(inputMethodManager);
        } catch (IllegalAccessException unused) {
            return null;
        }
    }

    @Override
    public final View getServedView(InputMethodManager inputMethodManager) {
        try {
            return (View) this.viewField.get(inputMethodManager);
        } catch (ClassCastException | IllegalAccessException unused) {
            return null;
        }
    }
}
