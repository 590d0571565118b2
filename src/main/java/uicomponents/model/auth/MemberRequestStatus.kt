/*
 * Three states for a member request: success, failure, or still processing.
 */
package uicomponents.model.auth

enum class MemberRequestStatus {
    SUCCESS, FAILURE, PROCESSING
}
