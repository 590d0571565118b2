/*
 * Copies an event's schema and properties into a new CustomProperties, unchanged.
 */
package unnamed

import uicomponents.common.base.CustomEventProperties

object CustomPropertiesMapper {
    @JvmStatic
    fun toCustomProperties(properties: CustomEventProperties) = CustomProperties(properties.schema, properties.properties)
}
