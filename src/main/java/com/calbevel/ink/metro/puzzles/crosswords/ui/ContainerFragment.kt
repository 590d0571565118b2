/*
 * Base fragment that reaches the hosting activity's container through Injector.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.common.ui.BaseFragment
import com.calbevel.ink.metro.puzzles.crosswords.model.Injector

abstract class ContainerFragment<VB : ViewBinding>(
    bindingInflater: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) -> VB
) : BaseFragment<VB>(bindingInflater) {

    /**
     * Throws unless attached to an activity implementing Injector.
     */
    fun inject() = (activity as Injector).inject()

    companion object {
        const val TAG_GAME_DIALOG = "TAG_GAME_DIALOG"
    }
}
