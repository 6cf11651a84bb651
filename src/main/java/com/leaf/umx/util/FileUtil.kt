package com.leaf.umx.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.net.URL

object FileUtil {

    /** Downloads and decodes the image at url; blocks, so call it off the main thread. */
    fun getBitmapFromUrl(url: String?): Bitmap =
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            ?: throw IOException("Not an image: $url")
}
