/*
 * Parcelable holder for the ad position id and optional size, carried from start() to
 * FlowAdHotUniAct through intent extras. writeToParcel and the Parcel constructor use the same
 * order (string, then height and width as boxed values), so a null size survives the round trip
 * and the activity falls back to its 800 by 400 default.
 */
package com.leaf.fli.uni_ad

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FlowAdHotUniInvoke(
    val postId: String? = null,
    val height: Int? = null,
    val width: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(postId)
        parcel.writeValue(height)
        parcel.writeValue(width)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FlowAdHotUniInvoke> {
        override fun createFromParcel(parcel: Parcel): FlowAdHotUniInvoke {
            return FlowAdHotUniInvoke(parcel)
        }

        override fun newArray(size: Int): Array<FlowAdHotUniInvoke?> {
            return arrayOfNulls(size)
        }
    }
}
