package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.calbevel.ink.metro.puzzles.common.ui.BadgedIcon
import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus
import com.calbevel.ink.metro.puzzles.index.ui.ListItem
import unnamed.DrawableResourceIds
import unnamed.R

/**
 * Shows a sudoku row's play status as the badge of its icon: none before it is started, paused
 * while in progress, success once completed.
 */
class SudokuBadgedIconRenderer(private val itemView: View) {

    private val badgedIcon: BadgedIcon by lazy { itemView.requireViewById<BadgedIcon>(R.id.sudokuBadgedIcon) }

    fun render(item: ListItem.SudokuItem) {
        when (item.playStatus) {
            GamePlayStatus.NOT_STARTED -> badgedIcon.hideBadge()
            GamePlayStatus.IN_PROGRESS -> {
                badgedIcon.showBadge()
                badgedIcon.setBadge(ContextCompat.getDrawable(itemView.context, DrawableResourceIds.ic_badge_paused))
            }
            GamePlayStatus.COMPLETED -> {
                badgedIcon.showBadge()
                badgedIcon.setBadge(ContextCompat.getDrawable(itemView.context, DrawableResourceIds.ic_badge_success))
            }
        }
    }
}
