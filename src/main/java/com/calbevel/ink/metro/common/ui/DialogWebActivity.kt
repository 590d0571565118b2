/*
 * Shows a WebViewFragment in a dialog-styled activity that fades in when start opens it and fades
 * out on finish. onCreate copies the url, data, urlOverride, package and disableJsAfterLoad extras
 * into the fragment arguments, while start supplies only url.
 */
package com.calbevel.ink.metro.common.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf

import dagger.hilt.android.AndroidEntryPoint

import unnamed.ActivityDialogBinding
import unnamed.LayoutIds2
import unnamed.addFragment
import unnamed.booleanExtra
import unnamed.stringExtra
import unnamed.withArguments

@AndroidEntryPoint
class DialogWebActivity : Hilt_DialogWebActivity<ActivityDialogBinding>(LayoutIds2.activity_dialog) {

    override fun finish() {
        super.finish()
        // override fade out transition
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addFragment(
            WebViewFragment().withArguments(
                "url" to intent.stringExtra("url"),
                "data" to intent.stringExtra("data"),
                "urlOverride" to intent.stringExtra("urlOverride"),
                "package" to intent.stringExtra("package"),
                "disableJsAfterLoad" to intent.booleanExtra("disableJsAfterLoad"),
            )
        )
    }

    companion object {
        /** Callers start this screen through DialogWebActivity.launcher.start(...). */
        val launcher get() = this

        fun start(caller: Context, url: String) {
            // Fade-in is the enter animation, and 0 means no exit animation, so the calling screen
            // stays still.
            val options = ActivityOptions.makeCustomAnimation(caller, android.R.anim.fade_in, 0)
            val bundle = bundleOf("url" to url)
            val intent = Intent(caller, DialogWebActivity::class.java)
            bundle?.let { intent.putExtras(it) }
            // NEW_TASK lets a non-Activity context start this screen, and CLEAR_TOP clears any
            // activities above an existing instance in the task.
            caller.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
                options.toBundle())
        }
    }
}
