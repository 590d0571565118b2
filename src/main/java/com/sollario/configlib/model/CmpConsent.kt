package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

/**
 * Consent management platform (CMP) settings.
 *
 * @property accountId The account identifier
 * @property ccpaGroupPmId The group PM ID used for CCPA
 * @property gdprGroupPmId The group PM ID used for GDPR
 * @property usnatGroupPmId The group PM ID used for US national privacy
 * @property pmId The PM ID
 * @property propertyId The property identifier, read from the Android-specific key
 * @property propertyName The property name, read from the Android-specific key
 */
data class CmpConsent(
    @SerializedName("accountId")
    val accountId: String? = null,

    @SerializedName("ccpaGroupPmId")
    val ccpaGroupPmId: String? = null,

    @SerializedName("gdprGroupPmId")
    val gdprGroupPmId: String? = null,

    @SerializedName("usnatGroupPmId")
    val usnatGroupPmId: String? = null,

    @SerializedName("pmId")
    val pmId: String? = null,

    @SerializedName("propertyIdAndroid")
    val propertyId: String? = null,

    @SerializedName("propertyNameAndroid")
    val propertyName: String? = null
)
