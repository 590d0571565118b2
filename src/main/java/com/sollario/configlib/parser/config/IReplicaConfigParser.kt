package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Replica
import org.json.JSONObject

/**
 * Parser contract implemented by ReplicaConfigParser.
 */
interface IReplicaConfigParser {
    fun parseReplica(node: JSONObject?): Replica?
}
