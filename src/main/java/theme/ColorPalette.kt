package theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
    /**
     * SURFACE_COLOR stays private; AppTheme uses the last three, the dialogs the others.
     */
    val progressIndicatorColor = Color(0xFFBB86FC)
    private val SURFACE_COLOR = Color(0xFF6200EE)
    val buttonTextColor = Color(0xFF3700B3)
    val secondaryColor = Color(0xFF03DAC5)
    val primaryColor = Color(0xFF2A78C6)
    val backgroundColor = Color(0xFFE5E5E5)
}
