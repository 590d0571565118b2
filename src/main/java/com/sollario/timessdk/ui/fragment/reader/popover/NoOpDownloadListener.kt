/*
 * Empty download event listener that the player fragment registers on its offline catalog.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import com.brightcove.player.offline.MediaDownloadable

class NoOpDownloadListener : MediaDownloadable.DownloadEventListener
