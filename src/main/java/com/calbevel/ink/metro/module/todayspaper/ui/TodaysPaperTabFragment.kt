package com.calbevel.ink.metro.module.todayspaper.ui

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.module.main.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import unnamed.TodaysPaperViewModel

/**
 * The Today's Paper tab: entitled readers go on to the editions (SollaRioActivity) while the
 * feature flag is on; others get the paywall for the Today's Paper entitlement.
 */
@AndroidEntryPoint
class TodaysPaperTabFragment :
    Hilt_TodaysPaperTabFragment<ViewDataBinding>(R.layout.fragment_todays_paper_tab) {

    private val viewModel: TodaysPaperViewModel by viewModels()

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        val mainActivity = activity as? MainActivity ?: return
        if (!viewModel.isEntitled()) {
            mainActivity.openPremiumPaywall()
        } else if (viewModel.isSollarioEnabled()) {
            mainActivity.openSollaRio()
        }
    }
}
