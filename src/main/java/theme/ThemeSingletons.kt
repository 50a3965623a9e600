package theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.galrebex.vida.qrscanner.R

object ThemeSingletons {
    /**
     * Built once; the snackbar AppTheme's SnackbarHost shows: the header colour behind an icon and
     * the message.
     */
    val snackbar: @Composable (SnackbarData) -> Unit = {
        Snackbar(containerColor = colorResource(R.color.header)) {
            // Icon, a Dimens.spacingM (10) gap, then the message, in one row.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Info, null)
                Spacer(Modifier.width(Dimens.spacingM))
                Text(it.visuals.message)
            }
        }
    }
}
