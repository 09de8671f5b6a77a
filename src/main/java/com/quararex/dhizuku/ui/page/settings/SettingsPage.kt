/*
 * Settings page: a scrolling column of switches. Their checked values come from the view model's
 * switchStates, and each change goes to viewModel.toggle with a fixed number for that setting. By
 * default the view model comes from Koin.
 */
package com.quararex.dhizuku.ui.page.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.navigation.NavController
import com.quararex.dhizuku.R
import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsPage(
    windowInsets: WindowInsets,
    navController: NavController,
    viewModel: SettingsViewModel = koinViewModel(),
) {
    // Each switch shows only what this holds, so a flip is seen only once the view model updates
    // it.
    val states = viewModel.switchStates
    PageScaffold(R.string.settings, windowInsets, navController) { contentPadding ->
        Column(Modifier.padding(contentPadding).verticalScroll(rememberScrollState())) {
            // The numbers 9, 8, 5, 6 and 7 choose the setting, and each switch passes its new
            // checked value.
            SwitchItem(R.string.whitelist_mode, null, states.whitelistMode) { viewModel.toggle(9, it) }
            SwitchItem(R.string.dhizuku_enabled, null, states.dhizukuEnabled) { viewModel.toggle(8, it) }
            SwitchItem(R.string.allow_ownership_changes, R.string.allow_ownership_changes_desc, states.allowOwnershipChanges) {
                viewModel.toggle(5, it)
            }
            // The supporting line appears only when switchBiometric is true.
            SwitchItem(
                R.string.biometric_protection,
                if (states.switchBiometric) R.string.biometric_unavailable else null,
                states.biometricEnabled,
            ) { viewModel.toggle(6, it) }
            SwitchItem(R.string.daemon_notification_hidden, null, states.daemonNotificationHidden) { viewModel.toggle(7, it) }
        }
    }
}

/**
 * A null supporting resource leaves the item with no second line.
 */
@Composable
private fun SwitchItem(title: Int, supporting: Int?, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The title string is reused as the switch's content description, so accessibility services
    // can name it.
    val label = stringResource(title)
    ListItem(
        headlineContent = { Text(label) },
        supportingContent = supporting?.let { { Text(stringResource(it), style = MaterialTheme.typography.bodySmall) } },
        trailingContent = {
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.semantics { contentDescription = label },
            )
        },
    )
}
