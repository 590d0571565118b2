/*
 * Drives the number pad of the Sudoku screen. Key presses go to the shared GameStateManager, and
 * each emitted Sudoku restyles the keys for the current input mode and selected cell.
 * onActivityCreated first wires listeners on the ClearKey and NumberKey children of each TableRow.
 * It then subscribes to the game state, with updates delivered on the main thread. Keys are found
 * only as direct children of the table's rows.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TableRow
import androidx.annotation.DimenRes
import androidx.annotation.Px
import androidx.annotation.VisibleForTesting
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.InputMode
import unnamed.KeyPadInputBinding
import unnamed.SudokuColors
import unnamed.SudokuDimens
import unnamed.SudokuDrawables
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.core.content.ContextCompat
import io.reactivex.schedulers.Schedulers
import androidx.core.view.children

class KeyPadInputFragment : BaseSudokuFragment<KeyPadInputBinding>(KeyPadInputBinding::inflate),
    NumberKey.KeyListener, ClearKey.KeyListener {

    @VisibleForTesting
    fun updateKeyPad(sudoku: Sudoku) {
        val inputMode = sudoku.inputMode

        // In PENCIL mode each key gets the default margin as left padding, the half margin as top
        // padding, start gravity and the pencil text size. In PEN mode padding is zero, the text
        // is centred and the normal numpad size is used. A mode matching neither branch leaves the
        // keys as they are.
        tableRowSequence()?.forEach { row ->
            numberKeySequence(row.children).forEach { numberKey ->
                when (inputMode) {
                    InputMode.PENCIL -> setNumberKeyStyle(
                        numberKey,
                        resources.getDimensionPixelSize(SudokuDimens.puzzles_default_margin),
                        resources.getDimensionPixelSize(SudokuDimens.puzzles_half_margin),
                        Gravity.START,
                        SudokuDimens.puzzles_sudoku_numpad_pencil_text_size,
                        sudoku
                    )
                    InputMode.PEN -> setNumberKeyStyle(
                        numberKey,
                        0,
                        0,
                        Gravity.CENTER,
                        SudokuDimens.puzzles_sudoku_numpad_text_size,
                        sudoku
                    )
                }
            }
        }
    }

    private fun setNumberKeyStyle(
        numberKey: NumberKey,
        @Px leftPadding: Int,
        @Px topPadding: Int,
        textGravity: Int,
        @DimenRes textSizeDimen: Int,
        sudoku: Sudoku
    ) {
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        numberKey.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            numberKey.resources.getDimension(textSizeDimen)
        )
        numberKey.gravity = textGravity
        numberKey.setPadding(leftPadding, topPadding, 0, 0)

        // Outside pen mode, a number already guessed for the selected cell is shown disabled.
        val enabled = when(sudoku.inputMode) {
            InputMode.PEN -> true
            else -> !(sudoku.selectedCell?.guesses
                ?: mutableSetOf()).contains(numberKey.text.toString().toInt())
        }

        // For example, in pencil mode with the selected cell's guesses {3, 7}, key 3 gets the
        // disabled background and colour while key 5 stays enabled. With no selected cell, the
        // empty fallback set keeps every key enabled. The key text must parse as an Int. Only the
        // background and text colour change, and the key still accepts clicks.
        numberKey.setBackgroundResource(
            if (enabled) SudokuDrawables.background_key_numpad_enabled
            else SudokuDrawables.background_key_numpad_disabled
        )

        numberKey.setTextColor(
            if (enabled)
                ContextCompat.getColor(numberKey.context, SudokuColors.puzzles_sudoku_numpad_enabled_text)
            else
                ContextCompat.getColor(numberKey.context, SudokuColors.puzzles_sudoku_numpad_disabled_text)
        )
    }

    /**
     * filterIsInstance both filters and casts, so callers can use NumberKey members directly.
     */
    private fun numberKeySequence(children: Sequence<View>) = children.filterIsInstance<NumberKey>()

    /**
     * Null once the binding is gone, which makes callers skip all key handling.
     */
    private fun tableRowSequence() = binding?.tableLayout?.children?.filterIsInstance<TableRow>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        tableRowSequence()?.forEach { row ->
            row.children.let {
                it.filterIsInstance<ClearKey>().forEach { clearKey ->
                    clearKey.keyListener = this
                }

                numberKeySequence(it).forEach { numberKey ->
                    numberKey.keyListener = this
                }
            }
        }

        // Each emission restyles the whole pad on the main thread, because it changes views.
        disposables.addAll(
            gameStateManager.sudoku
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateKeyPad(it)
                }
        )

    }

    override fun onClear() {
        // A clear is sent to the game state as input 0.
        gameStateManager.input(0)
    }

    override fun onKey(number: Int) {
        gameStateManager.input(number)
    }
}
