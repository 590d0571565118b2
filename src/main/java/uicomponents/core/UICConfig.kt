package uicomponents.core

import com.google.gson.Gson

/**
 * The app's settings, read from the app config asset (jsonappconfig/app_config.json).
 */
data class UICConfig(
    val isAFR: Boolean,
    val brandBaseUrl: String,
    val endpointFlavor: String,
    val skuPrefix: String,
    val productFlavor: String,
    val versionName: String,
    val trackingCode: String,
    val environment: String,
    val dfp: Dfp,
    val testAd: TestAd,
    val brightCove: BrightCove,
    val chartbeat: Chartbeat,
    val endpoints: Endpoints,
) {
    data class Dfp(val appBrand: String, val baseUnitId: String)

    data class TestAd(val specialKey: String)

    /**
     * Index 1 holds the production credentials, index 0 the others.
     */
    data class BrightCove(val accountId: List<String>, val policyKey: List<String>)

    data class Chartbeat(val siteId: String, val accountId: String)

    /**
     * The back end's base URL and the paths resolved against it.
     */
    data class Endpoints(
        val baseUrl: String,
        val graphql: String,
        val web: String,
        val login: String,
        val memberToken: String,
        val logout: String,
    )

    /**
     * Parses the config JSON; the app's version name replaces the one in the file.
     */
    class Builder(private val json: String, private val versionName: String) {
        fun build(): UICConfig = Gson().fromJson(json, UICConfig::class.java).copy(versionName = versionName)
    }
}
