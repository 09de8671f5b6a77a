package com.quararex.dhizuku.ui.page.settings

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quararex.dhizuku.data.settings.SettingsStore
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import unnamed.settingsTask

/** The settings switches; [switchBiometric] flags a refused biometric switch. */
data class SwitchStates(
    val whitelistMode: Boolean = false,
    val dhizukuEnabled: Boolean = true,
    val allowOwnershipChanges: Boolean = false,
    val daemonNotificationHidden: Boolean = false,
    val biometricEnabled: Boolean = false,
    val switchBiometric: Boolean = false,
)

/**
 * callbackFlow fails if the block returns without awaitClose, unless collection ends first (as
 * first() does after one value).
 */
fun flowFrom(block: suspend ProducerScope<Boolean>.() -> Unit): Flow<Boolean> = callbackFlow(block)

/** Puts each value into the switch of its [index] (the order of the collectors in settingsTask). */
class SwitchCollector(private val viewModel: SettingsViewModel, private val index: Int) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Copies the current states, so only this index's field changes and the other switches
        // keep their values.
        val states = viewModel.switchStates
        // Any index outside 0 to 3 sets biometricEnabled.
        viewModel.updateSwitchStates(
            when (index) {
                0 -> states.copy(whitelistMode = value)
                1 -> states.copy(dhizukuEnabled = value)
                2 -> states.copy(allowOwnershipChanges = value)
                3 -> states.copy(daemonNotificationHidden = value)
                else -> states.copy(biometricEnabled = value)
            }
        )
    }
}

class SettingsViewModel(val store: SettingsStore, val context: Context) : ViewModel() {
    /**
     * Compose state, so UI that reads it recomposes; writes go through updateSwitchStates.
     */
    var switchStates by mutableStateOf(SwitchStates())
        private set

    init {
        // Types 0 to 4 collect the stored values while the view model lives.
        for (type in 0..4) viewModelScope.launch(block = settingsTask(this, false, type))
    }

    fun updateSwitchStates(states: SwitchStates) {
        switchStates = states
    }

    /** Types 5 to 9 write a switch: 5 ownership changes, 6 biometric, 7 daemon notification, 8 Dhizuku, 9 whitelist. */
    fun toggle(type: Int, value: Boolean) {
        // Clears the refused-switch flag before the write starts, so a refusal from an earlier
        // attempt doesn't show again.
        if (type == 6) updateSwitchStates(switchStates.copy(switchBiometric = false))
        // Each call launches its own coroutine, cancelled with viewModelScope when the view model
        // is cleared.
        viewModelScope.launch(block = settingsTask(this, value, type))
    }
}
