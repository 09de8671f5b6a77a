/*
 * Opens the private SharedPreferences file named by NAME when the store is built, and offers it
 * both as a property and through preferences().
 */
package com.quararex.dhizuku.data.settings

import android.content.Context
import android.content.SharedPreferences

/** The app's settings, in its SharedPreferences. */
class SettingsStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun preferences() = preferences

    companion object {
        const val NAME = "settings"
    }
}
