/*
 * Failure extends UserDetailResult<Nothing>, so one Failure fits a lookup of any user type, and
 * its message resource may be null.
 */
package result

import androidx.annotation.StringRes

/**
 * An account lookup: the user found, or the string resource telling why not.
 */
sealed class UserDetailResult<out T> {
    data class Success<out T>(val userDetail: T) : UserDetailResult<T>()
    data class Failure(@StringRes val errorMessage: Int?) : UserDetailResult<Nothing>()
}
