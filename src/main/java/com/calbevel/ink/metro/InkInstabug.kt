/*
 * Configures the Instabug SDK for the app. init first builds Instabug from the application and a
 * token, then sets its theme, colour and tag through static calls, and finally disables every
 * module except surveys.
 */
package com.calbevel.ink.metro

import android.app.Application

import com.instabug.bug.BugReporting
import com.instabug.chat.Replies
import com.instabug.crash.CrashReporting
import com.instabug.featuresrequest.FeatureRequests
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.InstabugColorTheme
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.ui.onboarding.WelcomeMessage
import com.instabug.survey.Surveys

import unnamed.ColorResolver
import uicomponents.common.SdkInitializer
import unnamed.StringCipher

object InkInstabug : SdkInitializer {

    override fun debugOnly(): Boolean = false

    override fun disableOnUiTests(): Boolean = true

    override fun init(application: Application) {
        // With invocation event NONE, no user gesture opens Instabug; the token is the result of
        // StringCipher.decrypt on a fixed string.
        Instabug.Builder(application, StringCipher.decrypt("xiNwlYFIyE3FWQPkvR4Tpie4OGV1CCW6pO/vsqKDxEibKP7mInViLno5bsR9mRGC"))
                .setInvocationEvents(InstabugInvocationEvent.NONE)
                .build()

        Instabug.setColorTheme(InstabugColorTheme.InstabugColorThemeLight)
        // The primary colour comes from the app theme's colorPrimary attribute, read through
        // ColorResolver.
        Instabug.setPrimaryColor(ColorResolver.resolve(application, R.attr.colorPrimary))

        Instabug.addTags(application.getString(R.string.instabug_application_tag))

        // Instabug modules
        CrashReporting.setState(Feature.State.DISABLED)
        FeatureRequests.setState(Feature.State.DISABLED)
        BugReporting.setState(Feature.State.DISABLED)
        Replies.setState(Feature.State.DISABLED)
        Instabug.showWelcomeMessage(WelcomeMessage.State.DISABLED)

        // Surveys stay enabled while auto-showing is off, so the SDK does not display them on its
        // own.
        Surveys.setState(Feature.State.ENABLED)
        Surveys.setAutoShowingEnabled(false)
    }

}
