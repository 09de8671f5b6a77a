package unnamed

import android.content.SharedPreferences

/**
 * Coroutine block that sends one boolean preference to a snapshotFlowReader and keeps sending it
 * as it changes. The index picks which key is read.
 */
class PreferenceFlagObserver(
    val prefs: SharedPreferences,
    continuation: yz,
    val settings: SharedPreferences,
    val index: Byte
) :
    fa2(2, continuation), hl0 {
    var resumed = false
    var scope: yz? = null

    override fun e(o: Any?, o1: Any?): Any? {
        val a = gl2.a
        val snapshotFlowReader = o as sp1
        val continuation = o1 as yz
        return (p(continuation, snapshotFlowReader) as PreferenceFlagObserver).r(a)
    }

    override fun p(yz1: yz, o: Any?): yz {
        // Indexes past the known flags fall back to the last one
        val kind: Byte = if (index in 0..5) index else 6
        val observer = PreferenceFlagObserver(prefs, yz1, settings, kind)
        observer.scope = o as yz?
        return observer
    }

    override fun r(o: Any?): Any? {
        var a: Any? = gl2.a
        val h = h10.COROUTINE_SUSPENDED
        // Indexes 0 to 5 pick a named key. Any other value reads whitelist_mode, matching the kind
        // clamp in p.
        val key: String = when (index.toInt()) {
            0 -> "agreement"
            1 -> "allow_ownership_changes"
            2 -> "biometric_enabled"
            3 -> "daemon_notification_hidden"
            4 -> "dhizuku_enabled"
            5 -> "donate_button_hidden"
            else -> "whitelist_mode"
        }
        val kind: Byte = if (index in 0..5) index else 6
        // Only dhizuku_enabled defaults to true
        val default = index.toInt() == 4
        val snapshotFlowReader = scope as sp1?
        val resumed = this.resumed
        if (resumed) {
            if (!resumed) {
                c61.s("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            h51.O(o)
        } else {
            h51.O(o)
            // The stored value is sent before the listener exists, so collectors get a value even
            // if nothing ever changes. A missing or non-Boolean entry yields the default.
            snapshotFlowReader!!.s(settings.all.get(key) as? Boolean ?: default)
            val observer = PreferenceFlagListener(snapshotFlowReader, settings, kind)
            prefs.registerOnSharedPreferenceChangeListener(observer)
            // The listener removal is built for the same prefs and listener, so closing the flow
            // unregisters exactly what was registered.
            val onClose = PreferenceListenerRemoval(prefs, observer, (kind + 1).toByte())
            // The scope is cleared and resumed is set before waiting, so a resumption takes the
            // other branch instead of registering again.
            scope = null
            this.resumed = true
            if (i90.i(snapshotFlowReader, onClose, this) == h) {
                a = h
            }
        }
        return a
    }
}
