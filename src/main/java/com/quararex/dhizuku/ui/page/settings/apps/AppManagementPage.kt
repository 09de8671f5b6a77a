/*
 * Shows each stored app record as a card with its label, package name, icon and a blocked notice,
 * plus allow and block switches. The list comes from the view model's flow and stays empty until
 * the flow's first value. A switch only calls the view model, so the card changes when the stored
 * record comes back through the flow.
 */
package com.quararex.dhizuku.ui.page.settings.apps

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.quararex.dhizuku.R
import com.quararex.dhizuku.ui.page.settings.PageScaffold
import com.quararex.dhizuku.data.settings.model.room.AppEntity
import com.quararex.dhizuku.ui.theme.AppIconCache
import com.quararex.dhizuku.ui.theme.plus
import org.koin.androidx.compose.koinViewModel

@Composable
fun AppManagementPage(
    windowInsets: WindowInsets,
    navController: NavController,
    viewModel: AppManagementViewModel = koinViewModel(),
) {
    val apps by viewModel.apps.collectAsState(emptyList())
    PageScaffold(R.string.home_app_management_title, windowInsets, navController) { contentPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp).plus(contentPadding),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Keying by uid keeps each card's remembered state, such as its icon, with its app
            // when the list changes.
            items(apps, key = { it.uid }) { AppItem(viewModel, it) }
        }
    }
}

@Composable
private fun AppItem(viewModel: AppManagementViewModel, app: AppEntity) {
    val pm = LocalContext.current.packageManager
    // A uid with no installed package shows its number instead, for example 10101 as "10101".
    val packageName = pm.getPackagesForUid(app.uid)?.firstOrNull() ?: app.uid.toString()
    // getApplicationInfo throws for a name that is no installed package, including that uid
    // fallback, so the label then falls back to the package name.
    val label = runCatching { pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString() }
        .getOrDefault(packageName)
    val icon by AppIconCache.rememberImageBitmapState(packageName)
    ElevatedCard(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Image(bitmap = icon, contentDescription = null, modifier = Modifier.size(40.dp))
            // Weight 1 lets the text take the leftover width, keeping the switches at the end of
            // the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(label, style = MaterialTheme.typography.titleMedium)
                Text(packageName, style = MaterialTheme.typography.bodyMedium)
                if (app.blocked) {
                    Text(stringResource(R.string.app_blocked_notice), color = MaterialTheme.colorScheme.error)
                }
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(stringResource(R.string.allow_app), style = MaterialTheme.typography.labelMedium)
                // checked follows the stored flag, not the tap, so the switch moves only after the
                // write reaches the flow.
                Switch(
                    checked = app.allow,
                    onCheckedChange = { viewModel.setAllowed(app.uid, it) },
                    modifier = Modifier.semantics { contentDescription = "allow $packageName" },
                )
                Text(stringResource(R.string.block_app), style = MaterialTheme.typography.labelMedium)
                // The semantics descriptions name the action and the package, which is how the
                // tests find each app's switches.
                Switch(
                    checked = app.blocked,
                    onCheckedChange = { viewModel.setBlocked(app.uid, it) },
                    modifier = Modifier.semantics { contentDescription = "block $packageName" },
                )
            }
        }
    }
}
