/*
 * The signed-in state is decided wholly by AuthUtils.isDateInFuture, including what a null expiry
 * means.
 */
package routing

import app.qrscanner.utils.AuthUtils

/** The launch check: a stored session expiry that is still ahead means the user is signed in. */
class RouteChecker {
    fun check(sessionExpiry: String?): Boolean = AuthUtils.isDateInFuture(sessionExpiry)
}
