package com.sollario.configlib.model

/**
 * The tracking systems of the app config, in config order.
 */
class TrackingSystemConfigs : ArrayList<TrackingSystemConfig>()
