package uicomponents.model.auth

/**
 * The registration was accepted and is still being processed.
 */
object RegisterPending : RegisterStatus()
