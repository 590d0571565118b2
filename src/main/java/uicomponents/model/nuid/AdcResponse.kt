package uicomponents.model.nuid

import com.google.gson.annotations.SerializedName

/*
* Represents the response from the ADC service. Contains the nuid and
* apid.
* */
data class AdcResponse(
    @SerializedName("nuid")
    val nuid: String?,
    @SerializedName("apid")
    val apid: String?
)
