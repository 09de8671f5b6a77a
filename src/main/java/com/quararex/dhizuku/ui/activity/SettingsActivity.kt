/*
 * Main settings screen. Until the agreement preference is true it shows only the agreement dialog;
 * after that it shows a navigation host with the home, app management, settings and activate
 * pages. The agreement value is read once from SharedPreferences as the starting value and then
 * followed through a flow built from PreferenceFlagObserver, so accepting switches to the pages
 * without a restart. System bar styles are set from the theme's surface colour once the pages
 * show.
 */
package com.quararex.dhizuku.ui.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.buildAnnotatedString
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.quararex.dhizuku.R
import com.quararex.dhizuku.data.settings.SettingsStore
import com.quararex.dhizuku.ui.page.settings.HomePage
import com.quararex.dhizuku.ui.page.settings.SettingsPage
import com.quararex.dhizuku.ui.page.settings.SettingsRoute
import com.quararex.dhizuku.ui.page.settings.activate.ActivatePage
import com.quararex.dhizuku.ui.page.settings.apps.AppManagementPage
import com.quararex.dhizuku.ui.page.settings.flowFrom
import com.quararex.dhizuku.ui.theme.DhizukuTheme
import org.koin.android.ext.android.inject
import org.koin.androidx.compose.KoinAndroidContext
import unnamed.PreferenceFlagObserver

class SettingsActivity : ComponentActivity() {
    /**
     * Resolved from Koin on first use.
     */
    private val store: SettingsStore by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val preferences = store.preferences
            // remember keeps one flow across recompositions; collectAsState starts from the stored
            // value, so the first frame is right before the flow emits.
            val agreed by remember { flowFrom(PreferenceFlagObserver(preferences, preferences, 0)) }
                .collectAsState(preferences.getBoolean("agreement", false))
            // Makes Koin available to the composables below, such as the koinViewModel call in
            // SettingsPage.
            KoinAndroidContext {
                DhizukuTheme {
                    Surface(modifier = Modifier.fillMaxSize()) {
                        if (agreed) {
                            Content()
                            val surface = MaterialTheme.colorScheme.surface.toArgb()
                            val dark = isSystemInDarkTheme()
                            // Runs again only when the surface colour or dark mode changes, so the
                            // bar styles follow theme switches.
                            LaunchedEffect(surface, dark) {
                                // Dark passes the surface as its scrim; light passes it as both
                                // the light and the dark scrim.
                                val style = if (dark) SystemBarStyle.dark(surface) else SystemBarStyle.light(surface, surface)
                                // The same style is used for the status bar and the navigation
                                // bar.
                                enableEdgeToEdge(style, style)
                            }
                        } else {
                            Agreement()
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun Content() {
        // The back stack is remembered here, so it survives recompositions of Content.
        val navController = rememberNavController()
        // Every page gets the insets for system bars and cutouts and pads itself with them.
        val insets = WindowInsets.safeDrawing
        // Home is the start page; the other pages are reached from its entries.
        NavHost(navController, startDestination = SettingsRoute.Home.route) {
            composable(SettingsRoute.Home.route) { HomePage(insets, navController) }
            composable(SettingsRoute.AppManagement.route) { AppManagementPage(insets, navController) }
            composable(SettingsRoute.Settings.route) { SettingsPage(insets, navController) }
            // The mode argument must be a name of Activate.Mode; a missing argument or an unknown
            // name throws.
            composable(SettingsRoute.Activate.route) { entry ->
                ActivatePage(insets, navController, SettingsRoute.Activate.Mode.valueOf(entry.arguments!!.getString("mode")!!))
            }
        }
    }

    /** Shown until the agreement is accepted; declining closes the app. */
    @Composable
    private fun Agreement() {
        val terms = stringResource(R.string.agreement_terms)
        val privacy = stringResource(R.string.agreement_privacy)
        val termsUrl = stringResource(R.string.agreement_terms_url)
        val privacyUrl = stringResource(R.string.agreement_privacy_url)
        // agreement_text takes the terms and privacy words as format arguments, so both words can
        // be found in the text below.
        val text = stringResource(R.string.agreement_text, terms, privacy)
        val linkStyle = TextLinkStyles(SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline))
        val annotated = buildAnnotatedString {
            append(text)
            for ((word, url) in listOf(terms to termsUrl, privacy to privacyUrl)) {
                // Each word becomes a link over its first occurrence, and a word absent from the
                // text gets no link. Example: in "Read Terms and Privacy", Terms starts at 5 and
                // is linked over 5 to 10.
                val start = text.indexOf(word)
                if (start >= 0) addLink(LinkAnnotation.Url(url, linkStyle), start, start + word.length)
            }
        }
        // onDismissRequest is empty, so the dialog stays until a button is pressed. Accepting
        // writes agreement=true, which the observed flow picks up to flip agreed and show the
        // pages.
        AlertDialog(
            onDismissRequest = {},
            title = { Text(stringResource(R.string.agreement_title)) },
            text = { Text(annotated) },
            confirmButton = {
                TextButton(onClick = { store.preferences.edit().putBoolean("agreement", true).apply() }) {
                    Text(stringResource(R.string.agreement_accept))
                }
            },
            dismissButton = {
                TextButton(onClick = { finish() }) { Text(stringResource(R.string.agreement_decline)) }
            },
        )
    }
}
