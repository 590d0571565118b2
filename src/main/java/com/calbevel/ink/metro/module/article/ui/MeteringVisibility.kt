/*
 * Adds or removes the metering fragment in meteringFragmentContainer of the article fragment
 * according to a flag, logging each decision.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.fragment.app.Fragment
import unnamed.Logger
import unnamed.R
import unnamed.addChildFragment
import unnamed.findChildFragment
import unnamed.removeChildFragment

internal class MeteringVisibility(
    private val fragment: ArticleFragment
) {

    suspend fun handleMeteringState(shouldShow: Boolean) {
        Logger.log("Metering: shouldShowMeter: $shouldShow")
        if (shouldShow) {
            fragment.addChildFragment(R.id.meteringFragmentContainer) {
                createMeteringFragment()
            }
        } else {
            // Hiding looks up whatever child sits in the container; when none is there, nothing
            // happens, so repeated hide calls have no effect.
            val fragmentToRemove: Fragment? =
                fragment.findChildFragment(R.id.meteringFragmentContainer)
            fragmentToRemove?.let {
                fragment.removeChildFragment(it)
            }
        }
    }

    companion object {

        /**
         * Builds a new MeteringFragment on each call.
         */
        private fun createMeteringFragment(): Fragment {
            return MeteringFragment.create()
        }
    }
}
