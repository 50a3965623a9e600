/*
 * Wraps content in a light Material 3 theme built from ColorPalette and TextStyles, either bare or
 * inside a Scaffold that hosts snackbars.
 */
package theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * The four unnamed arguments fill primary, onPrimary, primaryContainer and onPrimaryContainer in
 * that order, so backgroundColor also serves as primaryContainer.
 */
private val colorScheme: ColorScheme =
    lightColorScheme(
        ColorPalette.primaryColor,
        Color.White,
        ColorPalette.backgroundColor,
        Color.Black,
        secondary = ColorPalette.secondaryColor,
        onSecondary = Color.Black,
        background = ColorPalette.backgroundColor,
        onBackground = Color.Black,
        surface = Color.White,
        onSurface = Color.Black,
    )

@Composable
fun AppTheme(
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme,
        typography = TextStyles.textStyles,
        content = content,
    )
}

/**
 * The same theme around a Scaffold whose snackbars show through ThemeSingletons.snackbar; content
 * receives the Scaffold's padding and the state to call showSnackbar on.
 */
@Composable
fun AppTheme(
    content: @Composable (PaddingValues, SnackbarHostState) -> Unit,
) {
    // A lambda with no declared parameters cannot match the two-parameter overload, so this calls
    // the plain AppTheme rather than itself.
    AppTheme {
        // Remembered so the same host state and its queued snackbars survive recomposition.
        val snackbarHostState = remember { SnackbarHostState() }
        Scaffold(
            snackbarHost = { SnackbarHost(snackbarHostState, snackbar = ThemeSingletons.snackbar) },
        ) { padding ->
            content(padding, snackbarHostState)
        }
    }
}
