/*
 * Gson paywall response with nullable rules; its inherited checkNoError is called before rules are
 * read.
 */
package au.com.obvelix.pubapps.article.data.rule.remote.dto

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

data class MobileAppClientPaywallResponse(
    @SerializedName("rules") val rules: MeterRulesResponse?
) : EmbeddedErrorContainer()
