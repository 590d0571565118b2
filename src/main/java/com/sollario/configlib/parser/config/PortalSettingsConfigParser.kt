/*
 * Builds PortalSettings from JSON through a chain of parsers. parsePortalSettings reads "edition"
 * through parseEdition and "edition2replica" through parseEdition2Replicae. parseEdition2Replicae
 * passes "replicaPublications" to parseReplicaPublications, which asks parseCustomisations for
 * each entry. Each step catches any Throwable, reports it through ReaderManager and returns null,
 * so a failing branch becomes a null field in its parent.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Customisations
import com.sollario.configlib.model.Edition2replica
import com.sollario.configlib.model.EditionX
import com.sollario.configlib.model.PortalSettings
import com.sollario.configlib.model.ReplicaPublication
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONArray
import org.json.JSONObject

open class PortalSettingsConfigParser(open val configInstance: ConfigInstance) :
	IPortalSettingsConfigParser {

	override fun parseCustomisations(node: JSONObject?): Customisations? {
		return null
	}

	override fun parseEdition(node: JSONObject?): EditionX? {
		try {
			if(node != null){
				// A missing or non-numeric "defaultplatform" becomes 0 through optInt.
				return EditionX(node.optInt("defaultplatform"))
			}
		}  catch(e:Throwable){
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
		}
		return null
	}

	override fun parseEdition2Replicae(node: JSONObject?): Edition2replica? {
		try {
			if(node != null){
				return Edition2replica(parseReplicaPublications(node.optJSONArray("replicaPublications")))
			}
		}  catch(e:Throwable){
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
		}
		return null
	}

	override fun parsePortalSettings(node: JSONObject?): PortalSettings? {
		try {
			if(node != null){
				// Both sub-parsers handle their own errors, so PortalSettings is still built when
				// either of them returns null.
				return PortalSettings(parseEdition(node.optJSONObject("edition")), parseEdition2Replicae(node.optJSONObject("edition2replica")))
			}
		}  catch(e:Throwable){
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
		}
		return null
	}

	/**
	 * Null or empty input gives null. Entries that are not objects are skipped, and a missing
	 * "guid" or "name" becomes an empty string.
	 */
	override fun parseReplicaPublications(node: JSONArray?): List<ReplicaPublication>? {
		try {
			if (node != null && node.length() > 0) {
				val content: MutableList<ReplicaPublication> = mutableListOf()
				for (j in 0 until node.length()) {
					val replicaPublication = node.optJSONObject(j)
					replicaPublication?.let {
						val repicaPublicationObj = ReplicaPublication(
							customisations = parseCustomisations(it.optJSONObject("customisations")),
							guid = it.optString("guid"),
							name = it.optString("name")
						)

						content.add(repicaPublicationObj)
					}
				}
				(content as ArrayList).trimToSize()
				return content
			}
		} catch(e:Throwable){
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
		}

		return null
	}

}
