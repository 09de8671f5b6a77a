package com.quararex.dhizuku.ui.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.quararex.dhizuku.ui.page.settings.HomePage
import com.quararex.dhizuku.ui.page.settings.SettingsRoute
import com.quararex.dhizuku.ui.page.settings.apps.AppManagementPage
import com.quararex.dhizuku.ui.theme.DhizukuTheme

class SettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DhizukuTheme {
                Surface(modifier = Modifier.fillMaxSize()) {
                    val navController = rememberNavController()
                    val insets = WindowInsets.safeDrawing
                    NavHost(navController, startDestination = SettingsRoute.Home.route) {
                        composable(SettingsRoute.Home.route) { HomePage(insets, navController) }
                        composable(SettingsRoute.AppManagement.route) { AppManagementPage(insets, navController) }
                    }
                }
            }
        }
    }
}
