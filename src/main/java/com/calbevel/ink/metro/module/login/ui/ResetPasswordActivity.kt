/*
 * Hosts the password-reset flow: a static start helper launches it, onCreate sets up a custom
 * toolbar and then places the reset fragment in its container. The toolbar shows only a title. Its
 * close and try-again elements are hidden, and the home button acts as back.
 */
package com.calbevel.ink.metro.module.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ActivityResetPasswordBinding
import unnamed.LayoutIds2
import unnamed.ResourceIds
import unnamed.StringIds
import unnamed.hide
import unnamed.replaceFragment

@AndroidEntryPoint
class ResetPasswordActivity : Hilt_ResetPasswordActivity<ActivityResetPasswordBinding>(LayoutIds2.activity_reset_password) {

    companion object {
        fun start(caller: Context) {
            // NEW_TASK lets callers that are not activities start it, and CLEAR_TOP removes
            // activities above an existing instance.
            caller.startActivity(Intent(caller, ResetPasswordActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(ResetPasswordFragment(), ResourceIds.fragment_container)
        }
    }

    private fun setupToolbar() {
        binding?.toolbar
            ?.apply {
                setSupportActionBar(root)
                // The title is written only when the action bar was installed.
                if (supportActionBar != null) {
                    supportActionBar?.setTitle("")
                    loginToolbarTitle.text = getString(StringIds.reset_password_title)
                }
                loginToolbarCloseButton.hide()
                loginToolbarTryAgainLaterText.hide()
            }
    }

    /**
     * Every menu selection is reported as handled, not only home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }
}
