package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** What a [PreferenceChangeListener] hands each new value to. */
fun interface PreferenceTarget {
    fun set(value: Any)
}

/**
 * Coroutine block that sends one boolean preference into its producer scope and keeps sending it
 * as it changes. The index picks which key is read.
 */
class PreferenceFlagObserver(
    val prefs: SharedPreferences,
    val settings: SharedPreferences,
    val index: Byte
) : suspend (ProducerScope<Boolean>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Boolean>) {
        // Indexes 0 to 5 pick a named key. Any other value reads whitelist_mode.
        val key: String = when (index.toInt()) {
            0 -> "agreement"
            1 -> "allow_ownership_changes"
            2 -> "biometric_enabled"
            3 -> "daemon_notification_hidden"
            4 -> "dhizuku_enabled"
            5 -> "donate_button_hidden"
            else -> "whitelist_mode"
        }
        // Indexes past the known flags fall back to the last one
        val kind: Byte = if (index in 0..5) index else 6
        // Only dhizuku_enabled defaults to true
        val default = index.toInt() == 4
        // The stored value is sent before the listener exists, so collectors get a value even
        // if nothing ever changes. A missing or non-Boolean entry yields the default.
        scope.send(settings.all[key] as? Boolean ?: default)
        val observer = PreferenceChangeListener({ scope.trySend(it as Boolean) }, settings, kind)
        prefs.registerOnSharedPreferenceChangeListener(observer)
        // The listener removal is built for the same prefs and listener, so closing the flow
        // unregisters exactly what was registered.
        scope.awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(observer) }
    }
}
