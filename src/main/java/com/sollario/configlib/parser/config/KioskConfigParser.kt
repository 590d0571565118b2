package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import org.json.JSONObject

open class KioskConfigParser(configInstance: ConfigInstance): IKioskConfigParser {

    //region Member Variables
    val configInstance = configInstance
    //endregion

    //region Kiosk

    /**
     * Parse Kiosk
     */
    override fun parseKiosk(node: JSONObject?) : Any? {
        // Returns null for any node; subclasses can override it because the class is open.
        return null
    }
    //endregion
}
