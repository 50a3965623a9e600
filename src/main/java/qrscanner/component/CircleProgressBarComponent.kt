/*
 * Shows an indeterminate circular progress spinner in the blue colour resource, sized and placed
 * by the caller's modifier.
 */
package qrscanner.component

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.galrebex.vida.qrscanner.R

@Composable
fun circleProgressBar(modifier: Modifier) {
  CircularProgressIndicator(
    modifier = modifier,
    color = colorResource(R.color.blue),
  )
}
