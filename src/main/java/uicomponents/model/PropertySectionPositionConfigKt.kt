/*
 * Declares the setting's key constant, visible to Java as PropertySectionPositionConfigKt.
 */
@file:JvmName("PropertySectionPositionConfigKt")

package uicomponents.model

const val PROPERTY_SECTION_POSITION_CONFIG = "perm_property_section_position_config"
