package theme

import t1.e2_2

object ColorPalette {
    /**
     * Only the last three are visible outside; AppTheme uses them.
     */
    private val ACCENT_COLOR = e2_2.d(0xFFBB86FC)
    private val SURFACE_COLOR = e2_2.d(0xFF6200EE)
    private val TEXT_COLOR = e2_2.d(0xFF3700B3)
    val BORDER_COLOR = e2_2.d(0xFF03DAC5)
    val MUTED_COLOR = e2_2.d(0xFF2A78C6)
    val HIGHLIGHT_COLOR = e2_2.d(0xFFE5E5E5)
}
