/*
 * Carries an error's display flag, description and code, each null when unset.
 */
package app.component

data class ComponentUpdateErrorStatus(
    val isToShow: Boolean? = null,
    val errorDescription: Int? = null,
    val errorCode: Int? = null
)
