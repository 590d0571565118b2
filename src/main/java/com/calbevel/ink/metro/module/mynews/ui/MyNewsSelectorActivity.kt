package com.calbevel.ink.metro.module.mynews.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ActivityDialogBinding
import unnamed.LayoutIds2
import unnamed.addFragment

/**
 * Hosts the My News sections selector.
 */
@AndroidEntryPoint
class MyNewsSelectorActivity : Hilt_MyNewsSelectorActivity<ActivityDialogBinding>(LayoutIds2.activity_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added once; a recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            addFragment(MyNewsSelectorFragment())
        }
    }

    companion object {
        fun start(caller: Context) {
            caller.startActivity(Intent(caller, MyNewsSelectorActivity::class.java))
        }
    }
}
