/*
 * Screen that reads a logged-in flag from its launch intent and, on first creation only, places a
 * SettingsFragment built with that flag into the fragment container. start() packs the flag into
 * the intent extras. loggedInState reads the flag lazily, once. The toolbar serves as the action
 * bar with an empty title, and the home item triggers back navigation.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ActivitySettingsBinding
import unnamed.FragmentTransactions
import unnamed.LayoutIds
import unnamed.ViewIds

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity<ActivitySettingsBinding>(LayoutIds.activity_settings) {

    companion object {

        private const val EXTRA_IS_LOGGED_IN = "param.is_logged_in"

        /**
         * An absent extra reads as false, and so does a null isLoggedIn passed to start().
         */
        private fun readLoggedInExtra(activity: SettingsActivity) = activity.intent.getBooleanExtra(EXTRA_IS_LOGGED_IN, false)

        fun start(context: Context, isLoggedIn: Boolean?) {
            val params = bundleOf(EXTRA_IS_LOGGED_IN to isLoggedIn)

            Intent(context, SettingsActivity::class.java).apply {
                if (params != null) {
                    putExtras(params)
                }
            }.run {
                context.startActivity(this)
            }
        }
    }

    private val loggedInState by lazy { readLoggedInExtra(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        showFragment(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returning true for every item reports other menu items as handled, although nothing is
        // done for them.
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.title = ""
    }

    fun showFragment(savedInstanceState: Bundle?) {
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the existing fragment, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            FragmentTransactions.placeFragment(this, SettingsFragment.newInstance(isLoggedIn()), ViewIds.fragment_container)
        }
    }

    fun isLoggedIn() = loggedInState
}
