/*
 * Start page laid out as one padded column: the app name, a line naming the owner state, and four
 * cards. The cards navigate to the Dhizuku and Shizuku activate modes, to app management and to
 * settings. The owner state is collected from DhizukuServiceController.stateHolder, so the line
 * updates whenever that state changes.
 */
package com.quararex.dhizuku.ui.page.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.quararex.dhizuku.R
import unnamed.DhizukuServiceController

/** The start page: the app's title and one entry for each page. */
@Composable
fun HomePage(windowInsets: WindowInsets, navController: NavController) {
    Column(
        modifier = Modifier.windowInsetsPadding(windowInsets).fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
        // Each new owner state recomposes this part of the page.
        val owner by DhizukuServiceController.stateHolder.collectAsState()
        Text(
            stringResource(
                when {
                    // Checked first, so a state with both flags set shows as device owner.
                    owner.isDeviceOwner -> R.string.owner_state_device
                    owner.isProfileOwner -> R.string.owner_state_profile
                    else -> R.string.owner_state_none
                }
            )
        )
        // Activate routes carry the mode as an argument, which SettingsActivity reads back with
        // Mode.valueOf.
        Entry(R.string.home_dhizuku_title) { navController.navigate(SettingsRoute.Activate.route(SettingsRoute.Activate.Mode.Dhizuku)) }
        Entry(R.string.home_shizuku_title) { navController.navigate(SettingsRoute.Activate.route(SettingsRoute.Activate.Mode.Shizuku)) }
        Entry(R.string.home_app_management_title) { navController.navigate(SettingsRoute.AppManagement.route) }
        Entry(R.string.settings) { navController.navigate(SettingsRoute.Settings.route) }
    }
}

@Composable
private fun Entry(title: Int, onClick: () -> Unit) {
    // The whole card is the click target and spans the column's width.
    ElevatedCard(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(title), modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
    }
}
