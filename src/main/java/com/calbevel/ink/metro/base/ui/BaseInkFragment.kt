package com.calbevel.ink.metro.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import javax.inject.Inject
import uicomponents.common.dependencies.DeviceInfo
import unnamed.BindingInflater
import unnamed.ClearableGroup
import unnamed.ContextHelper
import unnamed.FlowBus

abstract class BaseInkFragment<B : ViewBinding>(@LayoutRes val layoutId: Int) : Fragment() {

    @Inject
    lateinit var flowBus: FlowBus

    @Inject
    lateinit var deviceInfo: DeviceInfo

    /**
     * Null before onCreateView and after onDestroyView, because the fragment can outlive its view.
     */
    var binding: B? = null

    protected val viewDisposables = ClearableGroup()
    protected val pauseDisposables = ClearableGroup()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflaterCtx = LayoutInflater.from(ContextHelper.wrap(requireContext()))
        binding = BindingInflater.inflate(inflaterCtx, layoutId, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing before the binding is dropped stops view subscriptions from touching a released
        // view.
        viewDisposables.clear()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Cleared on every pause, so these subscriptions must be re-created on resume.
        pauseDisposables.clear()
    }
}
