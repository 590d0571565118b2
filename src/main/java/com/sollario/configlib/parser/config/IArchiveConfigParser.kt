/*
 * Contract for reading the archives array into Archive models, with helpers for an archive's items
 * and its supplement group GUIDs.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Archive
import com.sollario.configlib.model.Item
import org.json.JSONArray

/**
 * Parser contract implemented by ArchiveConfigParser.
 */
interface IArchiveConfigParser {
    fun parseArchive(node: JSONArray?): List<Archive>?

    fun parseArchiveItems(node: JSONArray?): List<Item>?

    fun parseSupplementGroupGuids(node: JSONArray?): List<String>?
}
