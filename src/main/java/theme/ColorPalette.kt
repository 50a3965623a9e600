package theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
    /**
     * Only the last three are visible outside; AppTheme uses them.
     */
    private val ACCENT_COLOR = Color(0xFFBB86FC)
    private val SURFACE_COLOR = Color(0xFF6200EE)
    private val TEXT_COLOR = Color(0xFF3700B3)
    val BORDER_COLOR = Color(0xFF03DAC5)
    val MUTED_COLOR = Color(0xFF2A78C6)
    val HIGHLIGHT_COLOR = Color(0xFFE5E5E5)
}
