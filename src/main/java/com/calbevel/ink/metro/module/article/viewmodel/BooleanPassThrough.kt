/*
 * Returns its argument unchanged.
 */
package com.calbevel.ink.metro.module.article.viewmodel

class BooleanPassThrough {
    /**
     * Despite being suspend, it never suspends.
     */
    suspend fun pass(value: Boolean) =
        value
}
