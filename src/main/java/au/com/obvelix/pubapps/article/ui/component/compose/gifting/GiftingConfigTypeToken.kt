package au.com.obvelix.pubapps.article.ui.component.compose.gifting

import au.com.obvelix.pubapps.article.data.gifting.remote.dto.GiftingConfig
import com.google.gson.reflect.TypeToken

/**
 * A TypeToken to define the object to be used
 * with Gson during deserialisation
 */
class GiftingConfigTypeToken : TypeToken<GiftingConfig>()
