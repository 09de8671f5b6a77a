/*
 * Builds a suspend task whose action is picked by type: types 0 to 4 collect a preference flag
 * flow into one view model switch, and the remaining types write a single boolean preference from
 * value. Type 6 adds a device security check before writing, and type 7 restarts a running daemon
 * service after its write. Every write uses edit, putBoolean, then commit.
 */
package unnamed

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import androidx.biometric.BiometricManager

import com.quararex.dhizuku.server.DaemonService
import com.quararex.dhizuku.ui.page.settings.SettingsViewModel
import com.quararex.dhizuku.ui.page.settings.SwitchCollector
import com.quararex.dhizuku.ui.page.settings.flowFrom
import kotlinx.coroutines.CoroutineScope

fun settingsTask(
    viewModel: SettingsViewModel,
    value: Boolean,
    type: Int
): suspend CoroutineScope.() -> Unit = {
    when (type) {
        // The observer number and switch index are paired in a fixed but unordered way, for
        // example type 2 uses observer 1 with switch 2 and type 4 uses observer 2 with switch 4.
        0 -> { // Collect preference updates into the view model.
            val preferences = viewModel.store.preferences
            flowFrom(PreferenceFlagObserver(preferences, preferences, 6))
                .collect(SwitchCollector(viewModel, 0))
        }
        1 -> {
            val preferences = viewModel.store.preferences
            flowFrom(PreferenceFlagObserver(preferences, preferences, 4))
                .collect(SwitchCollector(viewModel, 1))
        }
        2 -> {
            val preferences = viewModel.store.preferences
            flowFrom(PreferenceFlagObserver(preferences, preferences, 1))
                .collect(SwitchCollector(viewModel, 2))
        }
        3 -> {
            val preferences = viewModel.store.preferences
            flowFrom(PreferenceFlagObserver(preferences, preferences, 3))
                .collect(SwitchCollector(viewModel, 3))
        }
        4 -> {
            val preferences = viewModel.store.preferences
            flowFrom(PreferenceFlagObserver(preferences, preferences, 2))
                .collect(SwitchCollector(viewModel, 4))
        }
        5 -> {
            val editor = viewModel.store.preferences.edit()
            editor.putBoolean("allow_ownership_changes", value)
            editor.commit()
        }
        6 -> {
            var handled = false
            // Only enabling goes through the check, so turning the switch off always writes false.
            if (value) {
                val context = viewModel.context
                val isDeviceSecure =
                    (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure
                // When the device has no secure lock and biometrics can't authenticate, the switch
                // state is set and the preference is left unchanged.
                if (!isDeviceSecure &&
                    BiometricManager.from(context).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS
                ) {
                    val newSwitchStates =
                        viewModel.switchStates.copy(switchBiometric = true)
                    viewModel.updateSwitchStates(newSwitchStates)
                    // The flag skips the write below, so the preference changes only when value is
                    // false or the device is secure or biometrics succeed.
                    handled = true
                }
            }
            if (!handled) {
                val editor = viewModel.store.preferences.edit()
                editor.putBoolean("biometric_enabled", value)
                editor.commit()
            }
        }
        7 -> { // Daemon settings
            val editor = viewModel.store.preferences.edit()
            editor.putBoolean("daemon_notification_hidden", value)
            editor.commit()
            val context = viewModel.context
            // startService is sent only when DaemonService reports itself running, so this write
            // never starts a stopped service.
            if (DaemonService.isRunning) {
                val intent = Intent(context, DaemonService::class.java)
                context.startService(intent)
            }
        }
        8 -> { // Dhizuku settings
            val editor = viewModel.store.preferences.edit()
            editor.putBoolean("dhizuku_enabled", value)
            editor.commit()
        }
        else -> { // Main switches
            val editor = viewModel.store.preferences.edit()
            editor.putBoolean("whitelist_mode", value)
            editor.commit()
        }
    }
}
