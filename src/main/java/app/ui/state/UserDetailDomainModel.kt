/*
 * Holds a user's contact details and account identifiers, and any of them may be null.
 */
package app.ui.state

data class UserDetailDomainModel(
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val accountId: String? = null,
    val userID: String? = null,
) {
    /**
     * The label printed for accountId is not the property name, so a log search for accountId will
     * not match. A null field prints as null.
     */
    override fun toString(): String =
        "UserDetailDomainModel(email=" + email + ", firstName=" + firstName + ", lastName=" + lastName +
            ", phoneNumber=" + phoneNumber + ", volvoId=" + accountId + ", userID=" + userID + ")"
}
