/*
 * Sink for analytics events, each given as a category, action and label, and for screen views.
 */
package com.calbevel.ink.metro.puzzles.common

import unnamed.Screen

interface Analytics {
    fun trackEvent(category: String, action: String, label: String)

    fun trackScreen(screen: Screen)
}
