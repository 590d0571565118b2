package uicomponents.model.auth

/**
 * A registration request has been sent and no answer has come yet.
 */
object RegisterInProgress : RegisterStatus()
