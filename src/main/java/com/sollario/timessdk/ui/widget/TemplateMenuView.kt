/*
 * Uses the base menu view unchanged apart from its layout, which getLayout supplies as the
 * template menu resource.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.sollario.reader_sdk.component.menu.PSMenuView

import kotlin.jvm.JvmOverloads

import unnamed.LayoutIds

/**
 * A menu view
 */
class TemplateMenuView : PSMenuView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun getLayout(): Int {
        return LayoutIds.menu_templates_layout
    }
}
