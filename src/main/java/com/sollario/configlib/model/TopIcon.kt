/*
 * Carries an icon reference and its color as an Android Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order, icon first and then iconColor.
 */
package com.sollario.configlib.model

import android.os.Parcel
import android.os.Parcelable

data class TopIcon(
    val icon: String?,
    val iconColor: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(iconColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable contract needs this CREATOR to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<TopIcon> {
        override fun createFromParcel(parcel: Parcel): TopIcon {
            return TopIcon(parcel)
        }

        override fun newArray(size: Int): Array<TopIcon?> {
            return arrayOfNulls(size)
        }
    }
}
