/*
 * A bold heading in the large font size and the heading colour, which the software screen places
 * above its list.
 */
package qrscanner.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import com.galrebex.vida.qrscanner.R
import theme.Dimens

/**
 * A section title in the heading colour, padded like the rows below it.
 */
@Composable
fun TitleView(text: String) {
    // fillMaxWidth with horizontal spacingM padding keeps the text spacingM in from both edges, so
    // long titles wrap inside that width.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacingM, vertical = Dimens.spacingS),
        color = colorResource(id = R.color.text_heading),
        fontSize = Dimens.fontSizeL,
        fontWeight = FontWeight.Bold,
    )
}
