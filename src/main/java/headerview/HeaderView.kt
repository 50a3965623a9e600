/*
 * Shared Material 3 top app bar. Callers pass only the title and the back action, while colours,
 * text size and the back icon's description come from resources and Dimens.
 */
package headerview

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.galrebex.vida.qrscanner.R
import theme.Dimens

/**
 * The back header of every screen: a back arrow that calls onNavigationClick, then the title, on
 * the header colour.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HeaderView(
    title: String,
    onNavigationClick: () -> Unit,
) {
    // Only the container colour is overridden, so other bar colours keep Material defaults, and no
    // actions are shown.
    TopAppBar(
        title = { Text(text = title, color = colorResource(R.color.white), fontSize = Dimens.headerTextSize) },
        navigationIcon = {
            IconButton(onClick = onNavigationClick) {
                // The description is what accessibility services read for the icon. The white tint
                // matches the title text.
                Icon(Icons.Default.ArrowBack, stringResource(R.string.kBack), tint = colorResource(R.color.white))
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(R.color.header)),
    )
}
