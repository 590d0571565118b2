/*
 * Contract for reading an edition rules JSON object into the reader SDK's PSConfigEditionRules.
 */
package com.sollario.configlib.parser.config

import com.sollario.reader_sdk.component.`object`.config.PSConfigEditionRules
import org.json.JSONObject

/**
 * Parser contract implemented by EditionRulesParser.
 */
interface IEditionRulesParser {
    fun parseEditionRules(node: JSONObject?): PSConfigEditionRules?
}
