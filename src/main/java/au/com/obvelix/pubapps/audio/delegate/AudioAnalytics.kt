package au.com.obvelix.pubapps.audio.delegate

import au.com.obvelix.pubapps.analytics.Analytics

/**
 * Analytics contract for audio, combining behaviour and media tracking.
 */
interface AudioAnalytics : Analytics.Contract.Behaviour, Analytics.Contract.Media
