package model

/**
 * One row of the account overview: its type (the row's key) and the value shown.
 */
data class DetailItem(val type: String?, val value: String?)
