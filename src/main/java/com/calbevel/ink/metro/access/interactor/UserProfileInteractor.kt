/*
 * Declares coroutine Flow streams that report login state and the current user profile.
 */
package com.calbevel.ink.metro.access.interactor

import kotlinx.coroutines.flow.Flow

interface UserProfileInteractor {
    fun isLoggedIn(): Flow<Boolean>
    fun observeUserProfile(): Flow<*>
}
