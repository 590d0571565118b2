package com.sollario.timessdk.ui.fragment.reader.popover

/**
 * The last page of the helper screens (HelperScreenPagerAdapter puts it at the final position).
 */
open class FragmentHelperScreenFinalPage : FragmentHelperScreen()
