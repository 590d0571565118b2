/*
 * A function object that always yields its constructor fragment.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.fragment.app.Fragment

internal class FragmentOwnerResolver(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
