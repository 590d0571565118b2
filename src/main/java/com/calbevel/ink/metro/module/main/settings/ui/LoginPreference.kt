package com.calbevel.ink.metro.module.main.settings.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder
import unnamed.ColorResources
import unnamed.StringIds

class LoginPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinkPreference(context, attrs, defStyleAttr) {

    /**
     * When isLoggedOut is true the row shows the login title, otherwise the logout title. Before
     * the first bind titleView is null, so only the preference title applies.
     */
    fun updateTitle(isLoggedOut: Boolean) {
        val text = when {
            isLoggedOut -> context.getString(StringIds.settings_title_login)
            else -> context.getString(StringIds.settings_title_logout)
        }

        title = text
        titleView?.text = text
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // Runs after the base bind on every bind, so the colour is set again each time the row is
        // rebound.
        titleView?.setTextColor(ContextCompat.getColor(context, ColorResources.cerulean_blue))
    }
}
