/*
 * One helper screen, with its title, description, colours, images for phones and large screens,
 * top icons and an optional video. As a Parcelable it can be put into a Bundle or Intent.
 */
package com.sollario.configlib.model

import android.os.Parcelable
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import kotlinx.parcelize.Parcelize

@Parcelize
data class HelperScreen(
    val color: String? = null,
    val description: String? = null,
    val largeLandscape: String? = null,
    val largePortrait: String? = null,
    val phone: String? = null,
    val textcolor: String? = null,
    val title: String? = null,
    val topIcons: List<TopIcon>? = null,
    val video: TemplateVideo? = null
) : Parcelable
