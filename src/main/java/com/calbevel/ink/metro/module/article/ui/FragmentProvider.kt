/*
 * Hands back the same fragment it was given on each call.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
