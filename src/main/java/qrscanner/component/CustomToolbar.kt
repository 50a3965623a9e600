/*
 * Draws a full-width top app bar: a back text button as the navigation icon and, only when
 * showSendButton is true, a send text button in the actions slot. Clicks go straight to
 * onBackClicked and onSendClick.
 */
package qrscanner.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomToolbar(
    showSendButton: Boolean, onBackClicked: () -> Unit,
    onSendClick: () -> Unit
) {
    // The first argument is the container color, so the bar has no background of its own.
    val topBarMenuTopAppBarColors =
        TopAppBarDefaults.topAppBarColors(Color.Transparent)
    TopAppBar(
        CustomToolBarComposables.emptyLambda,
        Modifier.fillMaxWidth(),
        {
            TextButton(
                onBackClicked,
                content = CustomToolBarComposables.backButtonLambda
            )
        },
        {
            // When false, the actions slot stays empty and nothing can call onSendClick.
            if (showSendButton) {
                TextButton(
                    onSendClick,
                    content = CustomToolBarComposables.sendButtonLambda
                )
            }
        },
        colors = topBarMenuTopAppBarColors
    )
}
