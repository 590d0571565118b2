/*
 * An open subtype of DownloadTarget that adds no members of its own.
 */
package com.sollario.psreadersdkcontainer.model

import unnamed.DownloadTarget

open class FeedEditionArchivePacket : DownloadTarget()
