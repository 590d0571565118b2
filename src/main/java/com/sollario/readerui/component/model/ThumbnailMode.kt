/*
 * Enumerates three thumbnail display modes; the enum itself carries no behavior.
 */
package com.sollario.readerui.component.model

enum class ThumbnailMode {
    DEFAULT,
    TOP_CROP,
    FLEXIBLE
}
