/*
 * Subclasses Gson's TypeToken so deserialization targets Any, which Gson sees as Object.
 */
package au.com.obvelix.pubapps.core.utils.extension

import com.google.gson.reflect.TypeToken

class LoadAssetsTypeToken : TypeToken<Any>()
