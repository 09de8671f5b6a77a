package com.quararex.dhizuku

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import unnamed.DhizukuServiceController

val appModule = module {
}

class DhizukuApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        stopKoin() // Robolectric creates a new Application per test
        startKoin {
            androidContext(this@DhizukuApplication)
            modules(appModule)
        }
        DhizukuServiceController.refreshOwnerState(this)
    }
}
