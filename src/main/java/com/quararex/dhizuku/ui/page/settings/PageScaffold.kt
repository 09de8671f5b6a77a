/*
 * Shared frame for the pages below home: a Scaffold whose top bar shows the title resource and a
 * back arrow. The caller's insets become the content insets, and the content is drawn with the
 * scaffold's padding.
 */
package com.quararex.dhizuku.ui.page.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

/** A page under the start page: its title and a way back above [content]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PageScaffold(
    title: Int,
    windowInsets: WindowInsets,
    navController: NavController,
    content: @Composable (PaddingValues) -> Unit,
) {
    // content receives padding for the top bar and the given insets, and must apply it itself, as
    // SettingsPage does.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(title)) },
                navigationIcon = {
                    IconButton(onClick = navController::navigateUp) {
                        // navigateUp returns to the previous page; the "Back" description is a
                        // literal string, not a resource.
                        Icon(Icons.AutoMirrored.Default.ArrowBack, "Back")
                    }
                },
            )
        },
        contentWindowInsets = windowInsets,
        content = content,
    )
}
