/*
 * Looks up the content provider that handles the emoji font action and points a loader at its font
 * query path.
 */
package fonts

import android.content.Context
import android.content.Intent
import android.net.Uri
import emojicompat.FontMetadataLoader

/** Where the emoji font comes from: the device's font provider, read by [metadataLoader]. */
class FontConfigs(val metadataLoader: FontMetadataLoader) {
    companion object {
        private const val LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT"
        private const val EMOJI_FONT_QUERY = "emojicompat-emoji-font"

        /** The config of the device's emoji font provider, or null when it has none. */
        fun create(context: Context): FontConfigs? {
            // With several matching providers the first listed is used; with none, create returns
            // null.
            val provider = context.packageManager.queryIntentContentProviders(Intent(LOAD_EMOJI_FONT), 0)
                .firstOrNull()?.providerInfo ?: return null
            // For authority fonts the URI has that authority and the path emojicompat-emoji-font,
            // which AndroidJobsTest registers.
            return FontConfigs(FontMetadataLoader(context, Uri.parse("content://${provider.authority}/$EMOJI_FONT_QUERY")))
        }
    }
}
