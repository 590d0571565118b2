/*
 * Preference fragment that stores a logged-in flag in its arguments and, after the base
 * preferences are created, passes that flag to updateAccountSection.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import android.content.SharedPreferences
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.os.bundleOf

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    companion object {

        private const val EXTRA_IS_LOGGED_IN = "param.is_logged_in"

        /**
         * Missing arguments, a missing key or a null flag all give false.
         */
        private fun readLoggedInArgument(fragment: SettingsFragment) =
            fragment.arguments?.getBoolean(EXTRA_IS_LOGGED_IN, false) ?: false

        /**
         * Arguments persist across fragment recreation, so the flag is still available after the
         * system rebuilds the fragment.
         */
        fun newInstance(isLoggedIn: Boolean?) = SettingsFragment().apply {
            arguments = bundleOf(EXTRA_IS_LOGGED_IN to isLoggedIn)
        }
    }

    private val loggedInState by lazy { readLoggedInArgument(this) }

    private val isLoggedIn: Boolean
        get() = loggedInState

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)

        updateAccountSection(isLoggedIn)
    }

    /**
     * Shared preference changes are ignored by this screen.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) = Unit
}
