/*
 * Navigation routes of the settings pages; Activate's pattern takes a mode argument, which
 * route(mode) fills with the enum constant's name.
 */
package com.quararex.dhizuku.ui.page.settings

sealed class SettingsRoute(val route: String) {
    data object Home : SettingsRoute("home")

    data object AppManagement : SettingsRoute("app_management")

    data object Settings : SettingsRoute("settings")

    data object Activate : SettingsRoute("activate/{mode}") {
        enum class Mode { Dhizuku, Shizuku }

        fun route(mode: Mode) = "activate/${mode.name}"
    }
}
