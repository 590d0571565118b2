/*
 * Returns the fragment it was built with on every call.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.fragment.app.Fragment

internal class FragmentOwnerLookup(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
