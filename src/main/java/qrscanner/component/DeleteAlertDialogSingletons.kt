/*
 * Slot content for a delete confirmation dialog, kept as vals so that passing them creates no new
 * lambda per recomposition. Each text is resolved from string resources when its slot composes.
 */
package qrscanner.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.qrscanner.R

/**
 * The button labels, title and message of DeletAlertDialog, each built once.
 */
object DeleteAlertDialogSingletons {
    /**
     * Delete is red and cancel is blue, and both are RowScope lambdas, the receiver type of
     * Material button content.
     */
    val deleteButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.kDelete), color = colorResource(R.color.red))
    }
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.kCancel), color = colorResource(R.color.blue))
    }
    val title: @Composable () -> Unit = {
        Text(stringResource(R.string.kDeleteTitle))
    }
    val message: @Composable () -> Unit = {
        Text(stringResource(R.string.kDeleteMessage))
    }
}
