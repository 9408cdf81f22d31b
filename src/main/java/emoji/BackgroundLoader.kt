package emoji

import android.content.Context

/** Loads the emoji font metadata for [context] off the main thread. */
class BackgroundLoader(val context: Context)
