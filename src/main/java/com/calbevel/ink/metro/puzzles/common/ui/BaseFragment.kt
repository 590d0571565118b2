/*
 * A base fragment that inflates its view binding through an inflater passed to the constructor. It
 * exposes the binding only while the view exists, and disposes collected subscriptions only when
 * the fragment itself is destroyed.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    val disposables = CompositeDisposable()

    private var _binding: VB? = null

    val binding: VB
        get() = _binding ?: error("ViewBinding is only available between onCreateView and onDestroyView")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be collected while the fragment instance
        // lives on. Any binding read after this point throws.
        _binding = null
    }
}
