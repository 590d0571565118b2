package com.calbevel.ink.metro.module.login.viewmodel

import com.calbevel.ink.metro.CredentialsValidator
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil

/**
 * Base of the log-in, register and reset-password view models: the screen's e-mail and password
 * checks come from the validator the view model is given.
 */
open class BaseCredentialsViewModel(
    credentialsValidator: CredentialsValidator,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil), CredentialsValidator by credentialsValidator
