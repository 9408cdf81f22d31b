// Stand-in for the AppLovin SDK's image utilities: sets the bitmap on the view and records the call.
package com.applovin.impl.sdk.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.applovin.impl.record
import com.applovin.impl.sdk.k

class ImageViewUtils {
    companion object {
        fun g(sdk: k, bitmap: Bitmap, imageView: ImageView) {
            record("ImageViewUtils.g", sdk, bitmap, imageView)
            imageView.setImageBitmap(bitmap)
        }
    }
}
