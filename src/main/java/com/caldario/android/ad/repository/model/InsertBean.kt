/*
 * A backend local interstitial ad that travels in an Intent as a Parcelable. writeToParcel and
 * CREATOR must keep the same field order and types, or every field after a mismatch reads wrong.
 */
package com.caldario.android.ad.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.caldario.android.ad.core.R

/**
 * 后台下发的本地插屏广告，经 Intent 交给插屏页面。
 */
data class InsertBean(
    val id: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val topUrl: String? = null,
    val videoUrl: String? = null,
    val isVideo: Boolean = false,
    val jumpType: String? = null,
    val jumpUrl: String? = null
) : Parcelable {
    /**
     * This is a body property, so it is neither parcelled nor part of equals.
     */
    val layoutRes: Int
        get() = R.layout.insert_template

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeString(topUrl)
        dest.writeString(videoUrl)
        // isVideo travels as an int: true writes 1, and readInt() == 1 turns it back into true,
        // while any other int reads as false.
        dest.writeInt(if (isVideo) 1 else 0)
        dest.writeString(jumpType)
        dest.writeString(jumpUrl)
    }

    /**
     * No special objects such as file descriptors are included.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InsertBean> {
            // Reads in the order writeToParcel writes.
            override fun createFromParcel(source: Parcel) = InsertBean(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() == 1,
                source.readString(),
                source.readString()
            )

            // Supplies the array for Parcel's typed-array reads, with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<InsertBean>(size)
        }
    }
}
