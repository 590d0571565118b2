/*
 * Closed set of legal links, so a when over it must handle all three.
 */
package com.calbevel.ink.metro.module.login

sealed interface LegalLinkEvent {
    data object Privacy : LegalLinkEvent

    data object Terms : LegalLinkEvent

    data object CollectionNotice : LegalLinkEvent
}
