package com.sollario.timessdk.ui.fragment.reader.popover

/**
 * Marks a popover fragment that reports its own page views and media events.
 */
interface ITrackableFragment
