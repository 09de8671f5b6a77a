/*
 * Room database holding the app table at schema version 2; build() opens dhizuku.db with the
 * Context that Koin provides and adds the migration from version 1 to 2.
 */
package com.quararex.dhizuku.data.settings.model.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@Database(entities = [AppEntity::class], version = 2, exportSchema = false)
abstract class DhizukuRoom : RoomDatabase() {
    abstract fun dao(): AppDao

    companion object : KoinComponent {
        const val NAME = "dhizuku.db"

        /**
         * Each call builds a new database instance, and the Context must already be registered in
         * Koin.
         */
        fun build(): DhizukuRoom = Room.databaseBuilder(get<Context>(), DhizukuRoom::class.java, NAME)
            .addMigrations(DhizukuRoom_AutoMigration_1_2_Impl())
            .build()
    }
}
