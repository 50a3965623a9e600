/*
 * Shows an error message in small blue text, horizontally centered across the full width.
 */
package qrscanner.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.galrebex.vida.qrscanner.R
import theme.Dimens

@Composable
fun ErrorText(message: String) {

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ){
        // TopCenter overrides the box's Center alignment for this child. Either way the text stays
        // horizontally centered.
        Text(
            text = message,
            modifier = Modifier.align(Alignment.TopCenter),
            color = colorResource(id = R.color.blue),
            fontSize = Dimens.fontSizeXs
        )
    }
}
