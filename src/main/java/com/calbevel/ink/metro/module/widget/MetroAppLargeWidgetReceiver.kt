/*
 * Receiver for the large home-screen widget, injected by Hilt, adding no code.
 */
package com.calbevel.ink.metro.module.widget

import dagger.hilt.android.AndroidEntryPoint

import unnamed.LargeWidgetReceiverBase

@AndroidEntryPoint
class MetroAppLargeWidgetReceiver : LargeWidgetReceiverBase()
