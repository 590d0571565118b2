/*
 * A base activity that sets its content from a binding supplied by the subclass, and disposes
 * every subscription added to disposables when the activity is destroyed.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    val disposables = CompositeDisposable()

    lateinit var binding: VB

    abstract fun getViewBinding(): ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getViewBinding must return an instance of VB. Because of erasure the cast isn't checked
        // here.
        @Suppress("UNCHECKED_CAST")
        binding = getViewBinding() as VB

        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}
