package theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
    /**
     * SURFACE_COLOR stays private; AppTheme uses the last three, the dialogs the others.
     */
    val progressIndicatorColor = Color(0xFFBB86FC)
    private val SURFACE_COLOR = Color(0xFF6200EE)
    val buttonTextColor = Color(0xFF3700B3)
    val BORDER_COLOR = Color(0xFF03DAC5)
    val mutedColor = Color(0xFF2A78C6)
    val HIGHLIGHT_COLOR = Color(0xFFE5E5E5)
}
