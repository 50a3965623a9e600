/*
 * Provides Compose content for a dialog's busy state: a circular progress indicator in the
 * palette's progress color, placed in a ConstraintLayout that fills the available width and
 * height.
 */
package app.licenseupdate

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import theme.ColorPalette

object DialogProgressComposables {
    /**
     * Because the layout fills both axes, the centred indicator sits in the middle of whatever
     * space the dialog gives this content.
     */
    val progressLambda: @Composable () -> Unit = {
        ConstraintLayout(
            Modifier.fillMaxWidth().fillMaxHeight(),
        ) {
            val progress = createRef()
            // Every edge is linked to the parent's matching edge, which centers the indicator.
            CircularProgressIndicator(
                Modifier.constrainAs(progress) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                color = ColorPalette.progressIndicatorColor,
            )
        }
    }
}
