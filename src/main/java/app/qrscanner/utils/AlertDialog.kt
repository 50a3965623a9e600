package app.qrscanner.utils

import androidx.appcompat.app.AlertDialog

/**
 * Thin wrappers over setTitle and setMessage that return Unit, so they cannot be chained.
 */
fun AlertDialog.Builder.setDialogTitle(title: CharSequence) {
    setTitle(title)
}

fun AlertDialog.Builder.setDialogMessage(message: CharSequence) {
    setMessage(message)
}
