/*
 * Contract for reading the portal settings node. It returns the PortalSettings as a whole, its
 * edition and edition-to-replica parts, and the replica publications array. Each publication's
 * customisations are read by a method of their own.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Customisations
import com.sollario.configlib.model.Edition2replica
import com.sollario.configlib.model.EditionX
import com.sollario.configlib.model.PortalSettings
import com.sollario.configlib.model.ReplicaPublication
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parser contract implemented by PortalSettingsConfigParser.
 */
interface IPortalSettingsConfigParser {
    /**
     * Returns a Customisations, which has no fields of its own.
     */
    fun parseCustomisations(node: JSONObject?): Customisations?

    fun parseEdition(node: JSONObject?): EditionX?

    fun parseEdition2Replicae(node: JSONObject?): Edition2replica?

    fun parsePortalSettings(node: JSONObject?): PortalSettings?

    fun parseReplicaPublications(node: JSONArray?): List<ReplicaPublication>?
}
