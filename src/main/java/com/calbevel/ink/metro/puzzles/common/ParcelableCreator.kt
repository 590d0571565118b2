package com.calbevel.ink.metro.puzzles.common

import android.os.Parcelable

/**
 * The CREATOR that @Parcelize generates for T, looked up by reflection.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> parcelableCreator(): Parcelable.Creator<T> =
    T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
