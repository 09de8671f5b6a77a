package com.quararex.dhizuku.data.settings.model.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One client app, by uid, with the SHA-256 of its signer and whether it is allowed or blocked. */
@Entity(tableName = "app")
data class AppEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    @ColumnInfo(name = "uid") val uid: Int,
    @ColumnInfo(name = "signature", defaultValue = "''") val signature: String,
    @ColumnInfo(name = "allow_api") val allow: Boolean,
    @ColumnInfo(name = "blocked") val blocked: Boolean = false,
    @ColumnInfo(name = "created_at") val created: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "modified_at") val modified: Long = System.currentTimeMillis(),
)
