package com.sollario.configlib.model

/**
 * Filled by Gson from the app rating node; the SDK hands it on without reading its fields.
 */
class AppRatingConfig
