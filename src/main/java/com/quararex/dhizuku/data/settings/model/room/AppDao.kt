/*
 * Room access to the app table: a flow of all rows, a lookup by uid, an insert and an update.
 */
package com.quararex.dhizuku.data.settings.model.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface AppDao {
    @Query("select * from app")
    fun all(): Flow<List<AppEntity>>

    /**
     * Returns null when no row has the uid.
     */
    @Query("select * from app where uid = :uid limit 1")
    suspend fun getByUid(uid: Int): AppEntity?

    @Insert
    suspend fun insert(app: AppEntity)

    @Update
    suspend fun update(app: AppEntity)
}
