/*
 * Downloads an image into a Bitmap off the main thread and puts it on an ImageView. loadBitmap
 * suspends, and display touches the view, so it belongs on the main thread.
 */
package com.caldario.android.ad.core

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 广告图片加载：在 IO 线程用 Glide 下载为 Bitmap，再在主线程显示。
 */
class GlideImageLoader {

    /**
     * An empty URL gives null; a failed download throws (callers catch it).
     */
    suspend fun loadBitmap(context: Context, url: String?): Bitmap? = withContext(Dispatchers.IO) {
        if (url.isNullOrEmpty()) {
            null
        } else {
            // submit().get() blocks this IO thread until Glide finishes, and the application
            // context keeps the request free of any Activity lifecycle.
            Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
        }
    }

    /**
     * A Bitmap holds one frame, so a gif shows its first frame; a null bitmap leaves the view as it is.
     */
    fun display(bitmap: Bitmap?, imageView: ImageView, isGif: Boolean) {
        bitmap?.let { imageView.setImageBitmap(it) }
    }
}
