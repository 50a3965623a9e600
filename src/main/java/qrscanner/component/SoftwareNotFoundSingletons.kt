/*
 * Holds a reusable composable lambda that draws the reloading drawable as an image with no content
 * description.
 */
package qrscanner.component

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.galrebex.vida.qrscanner.R

object SoftwareNotFoundSingletons {

  val softwareNotFoundComposable: @Composable () -> Unit = {
    Image(painter = painterResource(id = R.drawable.reloading), contentDescription = null)
  }

}
