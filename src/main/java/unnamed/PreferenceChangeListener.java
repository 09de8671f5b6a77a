/*
 * Pushes one Boolean preference, chosen by kind, to a target whenever that key changes. Kinds 0 to
 * 5 map to fixed keys, and any other kind uses "whitelist_mode". Changes to other keys are
 * ignored.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Objects;

public final class PreferenceChangeListener
implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final byte kind;
    public final PreferenceTarget target;
    public final SharedPreferences preferences;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
        Object fallback;
        String key;
        // The fallback is TRUE only for "dhizuku_enabled" (kind 4). Every other key falls back to
        // FALSE.
        switch (this.kind) {
            default: {
                fallback = Boolean.FALSE;
                key = "whitelist_mode";
                break;
            }
            case 5: {
                fallback = Boolean.FALSE;
                key = "donate_button_hidden";
                break;
            }
            case 4: {
                fallback = Boolean.TRUE;
                key = "dhizuku_enabled";
                break;
            }
            case 3: {
                fallback = Boolean.FALSE;
                key = "daemon_notification_hidden";
                break;
            }
            case 2: {
                fallback = Boolean.FALSE;
                key = "biometric_enabled";
                break;
            }
            case 1: {
                fallback = Boolean.FALSE;
                key = "allow_ownership_changes";
                break;
            }
            case 0: {
                fallback = Boolean.FALSE;
                key = "agreement";
                break;
            }
        }
        // Objects.equals makes a null changedKey never match, so such calls are ignored.
        if (!Objects.equals(changedKey, key)) {
            return;
        }
        // Because the value is read through getAll with an instanceof check, a missing key or a
        // non-Boolean value yields the fallback instead of an exception. For example, a stored
        // String under "agreement" pushes FALSE.
        Map<String, ?> all = this.preferences.getAll();
        Object value = all.get(key);
        if (value == null) {
            value = fallback;
        }
        this.target.set(value instanceof Boolean ? value : fallback);
    }

    public PreferenceChangeListener(PreferenceTarget target, SharedPreferences sharedPreferences, byte kind) {
        this.kind = kind;
        this.preferences = sharedPreferences;
        this.target = target;
    }
}
