/*
 * Thin layer over AppDao that passes reads and inserts straight through and stamps each update
 * with the current time.
 */
package com.quararex.dhizuku.data.settings.repository

import com.quararex.dhizuku.data.settings.model.room.AppDao
import com.quararex.dhizuku.data.settings.model.room.AppEntity

/** The stored app records (the code's AppRepository, PermissionStore and DataRepository). */
class RoomRepository(private val dao: AppDao) {
    val apps = dao.all()

    suspend fun getByUid(uid: Int) = dao.getByUid(uid)

    suspend fun insert(app: AppEntity) = dao.insert(app)

    /**
     * The modified time is set here, so callers need not set it; created keeps its stored value.
     */
    suspend fun update(app: AppEntity) = dao.update(app.copy(modified = System.currentTimeMillis()))
}
