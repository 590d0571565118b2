/*
 * Subclasses Gson's TypeToken with Any, so its captured type is Object.
 */
package au.com.obvelix.pubapps.core.utils.extension

import com.google.gson.reflect.TypeToken

class DeserializeTypeToken : TypeToken<Any>()
