/*
 * Abstract base fragment that inflates layoutId through DataBindingUtil with a font-scaled context
 * and keeps the binding only while the view exists. It holds two RxJava disposable groups, one
 * cleared when the view is destroyed and one on every pause.
 */
package com.calbevel.ink.metro.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import uicomponents.common.dependencies.DeviceInfo
import unnamed.GlobalEventBus
import unnamed.applyFontScale

abstract class BaseInkFragment<B : ViewBinding>(@LayoutRes val layoutId: Int) : Fragment() {

    @Inject
    lateinit var flowBus: GlobalEventBus

    @Inject
    lateinit var deviceInfo: DeviceInfo

    var binding: B? = null

    protected val viewDisposables = CompositeDisposable()
    protected val pauseDisposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflaterCtx = LayoutInflater.from(requireContext().applyFontScale())
        // The cast is unchecked, so B must match the binding class generated for layoutId.
        binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflaterCtx, layoutId, container, false) as B?
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, lets the same composite accept subscriptions for a later view.
        viewDisposables.clear()
        // Subclasses must not touch binding after this point.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Subscriptions added here are dropped on each pause and must be re-added on resume.
        pauseDisposables.clear()
    }
}
