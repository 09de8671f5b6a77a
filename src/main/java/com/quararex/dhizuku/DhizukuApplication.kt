/*
 * Sets up Koin dependency injection when the app process starts, then calls
 * DhizukuServiceController.refreshOwnerState with the application. appModule supplies one settings
 * store, one Room database and one repository over that database's DAO, and builds three view
 * models from them.
 */
package com.quararex.dhizuku

import android.app.Application
import com.quararex.dhizuku.data.settings.SettingsStore
import com.quararex.dhizuku.data.settings.model.room.DhizukuRoom
import com.quararex.dhizuku.data.settings.repository.RoomRepository
import com.quararex.dhizuku.ui.page.settings.SettingsViewModel
import com.quararex.dhizuku.ui.page.settings.activate.ActivateViewModel
import com.quararex.dhizuku.ui.page.settings.apps.AppManagementViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import unnamed.DhizukuServiceController

/**
 * single gives one shared instance per Koin start, and viewModel gives one instance per owner;
 * each get() is resolved by the type of the parameter it fills.
 */
val appModule = module {
    single { SettingsStore(androidContext()) }
    single { DhizukuRoom.build() }
    single { RoomRepository(get<DhizukuRoom>().dao()) }
    viewModel { AppManagementViewModel(get(), androidContext()) }
    viewModel { SettingsViewModel(get(), androidContext()) }
    viewModel { ActivateViewModel(androidContext()) }
}

class DhizukuApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        stopKoin() // Robolectric creates a new Application per test
        startKoin {
            androidContext(this@DhizukuApplication)
            modules(appModule)
        }
        // Runs after startKoin, so the modules are registered by then.
        DhizukuServiceController.refreshOwnerState(this)
    }
}
