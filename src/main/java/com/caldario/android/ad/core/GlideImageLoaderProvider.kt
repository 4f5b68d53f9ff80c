/*
 * Function object returning a new GlideImageLoader per call, used by AdSdk.getImageLoader.
 */
package com.caldario.android.ad.core

internal object GlideImageLoaderProvider : () -> GlideImageLoader {

    override fun invoke(): GlideImageLoader {
        return GlideImageLoader()
    }
}
