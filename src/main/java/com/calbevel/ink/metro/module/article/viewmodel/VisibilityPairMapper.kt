/*
 * Inverts both booleans and returns them as a pair.
 */
package com.calbevel.ink.metro.module.article.viewmodel

class VisibilityPairMapper {
    /**
     * Example: (true,false) gives (false,true).
     */
    suspend operator fun invoke(loggedIn: Boolean, visible: Boolean): Pair<Boolean, Boolean> {
        return Pair(!loggedIn, !visible)
    }
}
