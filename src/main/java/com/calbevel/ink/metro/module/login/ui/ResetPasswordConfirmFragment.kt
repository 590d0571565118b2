/*
 * Confirms a password reset: the submit button asks the view model to confirm, and any emission
 * from its confirm observable closes the host activity. onViewCreated wires both, so the binding
 * and view model must exist by then.
 */
package com.calbevel.ink.metro.module.login.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import unnamed.FragmentResetPasswordConfirmBinding
import unnamed.LayoutIds2
import com.calbevel.ink.metro.module.login.viewmodel.ResetPasswordConfirmViewModel

@AndroidEntryPoint
class ResetPasswordConfirmFragment : Hilt_ResetPasswordConfirmFragment<FragmentResetPasswordConfirmBinding>(LayoutIds2.fragment_reset_password_confirm) {

    val viewModel: ResetPasswordConfirmViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        observeViewModelState()
    }

    private fun setupClickListeners() {
        binding?.run {
            submitButton?.setOnClickListener { viewModel.confirmReset() }
        }
    }

    fun observeViewModelState() {
        lifecycleScope.launch {
            // The Rx stream is turned into a Flow inside lifecycleScope, so collecting stops when
            // the fragment is destroyed. Any value finishes the activity, whatever it contains.
            viewModel.confirmObservable.asFlow().collectLatest {
                activity?.finish()
            }
        }
    }
}
