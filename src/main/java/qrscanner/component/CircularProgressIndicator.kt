/*
 * Fills all available space with a ConstraintLayout and centers one progress bar in it, using
 * CircularProgressConstraints to link it to the parent.
 */
package qrscanner.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun CiruclarProgressIndicator() {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // Only one reference is needed, for the progress bar.
        val (progressBar) = createRefs()
        circleProgressBar(Modifier.constrainAs(progressBar, CircularProgressConstraints))
    }
}
