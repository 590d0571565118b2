/*
 * Wraps a composable in an Android view: callers supply a State, and Render passes its fields to
 * MessagingCategoriesUnit together with the result inherited from UnitView.
 */
package com.obvelix.pubapps.messagingcategories.ui

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable

import au.com.obvelix.pubapps.compose.components.view.UnitView
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState

import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic

import unnamed.MessagingCategoriesUnit

class MessagingCategoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : UnitView<MessagingCategoriesView.State, List<MessagingTopic>>(
    context = context,
    attrs = attrs,
    defStyleAttr = defStyleAttr,
) {

    @Composable
    override fun Render(state: State) {
        // Fields are renamed on the way in: deferPermission drives enabled, highlighted drives
        // showError, and shouldSyncOnExit drives shouldSyncOnDispose.
        MessagingCategoriesUnit(
            enabled = state.deferPermission,
            defaultStatus = state.defaultStatus,
            showError = state.highlighted,
            resultFlow = result,
            shouldSyncOnDispose = state.shouldSyncOnExit,
            onError = state.onError,
        )
    }

    /**
     * A default State yields a disabled unit with no default status and no error shown, which
     * syncs on exit and whose onError returns false.
     */
    data class State(
        val deferPermission: Boolean = false,
        val defaultStatus: Boolean? = null,
        val highlighted: Boolean = false,
        val shouldSyncOnExit: () -> Boolean = { true },
        val onError: suspend (String) -> Boolean = { false },
    ) : UiState
}
