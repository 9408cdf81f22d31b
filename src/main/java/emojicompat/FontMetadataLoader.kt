/*
 * Reads the whole stream into memory on the executor and hands the bytes, or any Throwable, to the
 * callback; use closes the stream.
 */
package emojicompat

import android.content.Context
import android.net.Uri
import billing.ReflectionHelper
import java.util.concurrent.Executor

/** Reads the emoji font at [uri] through the ContentResolver, on the [executor] set under [lock]. */
class FontMetadataLoader(private val context: Context, private val uri: Uri) {
    val lock = Any()
    var executor: Executor? = null

    fun load(callback: ReflectionHelper) {
        // Set executor before load: a null one throws here, on the caller's thread, and never
        // reaches onFailure.
        synchronized(lock) { executor!! }.execute {
            try {
                callback.onLoaded(context.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
            } catch (e: Throwable) {
                callback.onFailure(e)
            }
        }
    }
}
