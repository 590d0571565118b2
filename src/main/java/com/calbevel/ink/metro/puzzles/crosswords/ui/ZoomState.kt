package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Parcelable
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import kotlinx.android.parcel.Parcelize
import unnamed.ZoomAction

/**
 * Base class for state machine used to control which ZoomMode a zoomable view is in, and the actions required to transition between modes
 */
@Parcelize
open class ZoomState : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The base state accepts every mode.
     */
    open fun allowsMode(mode: ZoomMode): Boolean {
        return true
    }

    /**
     * The base state ignores every action and keeps the same instance.
     */
    open fun transition(action: ZoomAction): ZoomState = this

    open fun applyTo(view:ZoomableView){}

    override fun toString(): String {
        return this::class.java.simpleName
    }
}
