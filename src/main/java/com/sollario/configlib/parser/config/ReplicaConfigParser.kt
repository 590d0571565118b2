/*
 * Maps a replica JSON object field by field onto Replica. It returns null for null input or on any
 * Throwable, which it reports through ReaderManager.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Replica
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

open class ReplicaConfigParser(open val configInstance: ConfigInstance) : IReplicaConfigParser {

	override fun parseReplica(node: JSONObject?): Replica? {
		try {
			if (node != null) {
				// JSON keys are case-sensitive, so "isLocked" and "islocked" are read as separate
				// values. Absent booleans become false and absent ints become 0.
				return Replica(
					hidefittowidthbuttonphone = node.optBoolean("hidefittowidthbuttonphone"),
					imagewidth = node.optInt("imagewidth"),
					imagewidthlow = node.optInt("imagewidthlow"),
					isLocked = node.optBoolean("isLocked"),
					islocked = node.optBoolean("islocked"),
					name = node.optString("name"),
					pubguid = node.optString("pubguid")
				)
			}
		} catch (e:Throwable){
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
		}
		return null
	}

}
