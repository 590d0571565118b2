@file:JvmName("ReceiptKt")

package au.com.obvelix.pubapps.account.validation.model

/**
 * Whether this status allows access: true for every known status except a
 * failed one. It is not a substitute for [entitled].
 */
val Receipt.Status?.allowed get() = this != null && this != Receipt.Status.FAILED

/**
 * Whether this status entitles the user: true only for success and paused.
 */
val Receipt.Status?.entitled get() = this == Receipt.Status.SUCCESS || this == Receipt.Status.PAUSED
