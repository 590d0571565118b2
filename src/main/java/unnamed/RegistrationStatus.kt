/*
 * Gson-mapped record of registration progress. Its fields are filled only by deserialisation
 * through private setters, and records are compared by value.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class RegistrationStatus {
    /**
     * The JSON key ends in "ID", while the property ends in "Id".
     */
    @SerializedName("memberRequestProgressID")
    lateinit var memberRequestProgressId: String
        private set
    @SerializedName("status")
    lateinit var status: ProgressStatus
        private set
    @SerializedName("error")
    lateinit var error: String
        private set

    /**
     * True only for the PROCESSING status.
     */
    val isProcessing: Boolean
        get() = status == ProgressStatus.PROCESSING

    /**
     * Every lateinit field is read here, so a field that was never set, for example one missing
     * from the JSON, throws UninitializedPropertyAccessException. The same applies to hashCode,
     * toString and isProcessing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationStatus) return false

        if (memberRequestProgressId != other.memberRequestProgressId) return false
        if (status != other.status) return false
        if (error != other.error) return false

        return true
    }

    /**
     * Combines the same three fields as equals, with multiplier 31, so equal records hash alike.
     */
    override fun hashCode(): Int {
        var result = memberRequestProgressId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + error.hashCode()
        return result
    }

    override fun toString(): String {
        return "RegistrationStatus(memberRequestProgressId=$memberRequestProgressId, status=$status, error=$error)"
    }
}
