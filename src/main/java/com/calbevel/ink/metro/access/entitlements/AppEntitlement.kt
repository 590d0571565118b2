package com.calbevel.ink.metro.access.entitlements

import au.com.obvelix.pubapps.account.Account

/**
 * The app's entitlements as Account resolves them: each server entitlement name matches a constant
 * by name, ignoring case (the Metro names of uicomponents.model.Entitlement).
 */
enum class AppEntitlement : Account.Entitlement {
    METRO_ARTICLE,
    METRO_TODAYS_PAPER,
    METRO_PUZZLES,
    METRO_ALFRED_APPS,
    METRO_7DAY_PRINT,
    METRO_WEEKDAY_PRINT,
    METRO_SUBSCRIBER_ONLY,
}
