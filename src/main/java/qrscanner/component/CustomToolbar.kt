package qrscanner.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import b1.e_2
import b1.i_2
import b1.s1_2
import t1.c2_2

@Composable
fun CustomToolbar(
    showSendButton: Boolean, onBackClicked: () -> Unit,
    onSendClick: () -> Unit
) {
    val colorTheme = c2_2.b
    val topBarMenuTopAppBarColors =
        s1_2.a.c(colorTheme.g())
    val modifier = Modifier
    e_2.d(
        CustomToolBarComposables.instance.emptyLambda,
        modifier.fillMaxWidth(),
        {
            // The back action is always composed, unlike the send action below.
            i_2.c(
                onBackClicked,
                content = CustomToolBarComposables.instance.backButtonLambda
            )
        },
        {
            // With showSendButton false the trailing slot stays empty, so onSendClick can never
            // fire.
            if (showSendButton) {
                i_2.c(
                    onSendClick,
                    content = CustomToolBarComposables.instance.titleLambda
                )
            }
        },
        colors = topBarMenuTopAppBarColors
    )
}
