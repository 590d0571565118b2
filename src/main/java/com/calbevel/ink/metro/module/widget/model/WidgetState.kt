package com.calbevel.ink.metro.module.widget.model

/**
 * Loading state for the widget.
 */
enum class WidgetState {
    /**
     * Adding a value makes exhaustive when expressions over this enum stop compiling.
     */
    Loading,
    Loaded,
    Empty,
}
