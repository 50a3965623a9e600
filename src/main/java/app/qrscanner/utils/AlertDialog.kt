package app.qrscanner.utils

import androidx.appcompat.app.AlertDialog

/**
 * Thin wrappers over setTitle and setMessage that return the builder, so they can be chained.
 */
fun <T : AlertDialog.Builder> T.setDialogTitle(title: CharSequence): T = apply {
    setTitle(title)
}

fun <T : AlertDialog.Builder> T.setDialogMessage(message: CharSequence): T = apply {
    setMessage(message)
}
