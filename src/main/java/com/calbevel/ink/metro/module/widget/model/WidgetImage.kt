package com.calbevel.ink.metro.module.widget.model

import android.graphics.Bitmap

/**
 * Widget image data container.
 */
data class WidgetImage(
    val fullBleedBitmap: Bitmap? = null,
    val thumbnailBitmap: Bitmap? = null,
    val contentDescription: String? = null,
)
