/*
 * Content provider with a single working call method: get_binder returns a Bundle holding a
 * DhizukuService binder. Any other method name, and all query, insert, delete and update
 * operations, return null or 0.
 */
package com.quararex.dhizuku.server

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Hands a calling app the app's binder: `call(AUTHORITY uri, METHOD_GET_BINDER)` gives it under [DhizukuService.KEY_BINDER]. */
class DhizukuProvider : ContentProvider(), KoinComponent {
    /**
     * Built on the first call, after onCreate, so context is set by then; the same instance then
     * serves every later caller, and its repository comes from Koin.
     */
    private val service by lazy { DhizukuService(context!!, get()) }

    /**
     * Returns true with no setup, because the service is only created when first used.
     */
    override fun onCreate() = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? =
        if (method == METHOD_GET_BINDER) Bundle().apply { putBinder(DhizukuService.KEY_BINDER, service) } else null

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        const val AUTHORITY = "com.quararex.dhizuku.server.provider"
        const val METHOD_GET_BINDER = "get_binder"
    }
}
