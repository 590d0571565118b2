package com.calbevel.ink.metro.di.modules

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import unnamed.AppFragmentFactory

/**
 * Lets code outside Hilt injection fetch AppFragmentFactory from the singleton component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface FragmentFactoryEntryPoint {
    fun fragmentFactory(): AppFragmentFactory
}
