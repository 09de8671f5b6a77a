/*
 * Loads package icons as 108-pixel bitmaps off the main thread and serves them to Compose, caching
 * each loaded one by package name.
 */
package com.quararex.dhizuku.ui.theme

import android.app.admin.DeviceAdminInfo
import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Package icons as bitmaps, kept in an LRU cache of a quarter of the heap, sized in KiB. */
object AppIconCache {
    private const val ICON_SIZE = 108

    /**
     * Sizes are in KiB on both sides: a 256 MiB heap gives 65536 KiB, and one 108 by 108 ARGB_8888
     * icon is 46656 bytes, counted as 45.
     */
    private val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 4).toInt()) {
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount / 1024
    }

    private fun defaultIcon(context: Context): Bitmap =
        ContextCompat.getDrawable(context, android.R.drawable.sym_def_app_icon)!!.toBitmap(ICON_SIZE, ICON_SIZE)

    /**
     * Only loaded icons are cached; getApplicationIcon throws for an unknown package, and the
     * caller then shows the default, which is not stored.
     */
    private fun loadIcon(context: Context, packageName: String): Bitmap = cache.get(packageName)
        ?: context.packageManager.getApplicationIcon(packageName).toBitmap(ICON_SIZE, ICON_SIZE)
            .also { cache.put(packageName, it) }

    /** The default app icon first, then the package's icon once it is loaded. */
    @Composable
    fun rememberImageBitmapState(packageName: String): State<ImageBitmap> {
        val context = LocalContext.current
        // Starting from a cached bitmap avoids flashing the default icon for packages already
        // loaded.
        val initial = remember(packageName) { (cache.get(packageName) ?: defaultIcon(context)).asImageBitmap() }
        // Keyed by packageName, so a new name restarts the load.
        return produceState(initial, packageName) {
            value = withContext(Dispatchers.IO) {
                runCatching { loadIcon(context, packageName) }.getOrElse { defaultIcon(context) }
            }.asImageBitmap()
        }
    }

    @Composable
    fun rememberImageBitmapState(admin: DeviceAdminInfo): State<ImageBitmap> =
        rememberImageBitmapState(admin.packageName)
}
