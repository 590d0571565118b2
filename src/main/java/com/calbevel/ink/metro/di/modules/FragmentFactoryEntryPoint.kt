package com.calbevel.ink.metro.di.modules

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import unnamed.HomepageFragmentConfig

/**
 * Lets code outside Hilt injection fetch the homepage's fragment factory from the activity component.
 */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface FragmentFactoryEntryPoint {
    fun fragmentFactory(): HomepageFragmentConfig
}
