package theme

import b1.g0_2
import b1.j_2
import b1.k_2

import d1.m_2
import d1.n1_2

import t1.c2_2

object AppTheme {
    /**
     * Built once when AppTheme is first read; the arguments are positional, so reordering changes
     * which color lands where.
     */
    private val typography: j_2 =
        k_2.g(
            ColorPalette.MUTED_COLOR,
            c2_2.b.i(),
            ColorPalette.HIGHLIGHT_COLOR,
            ColorPalette.HIGHLIGHT_COLOR,
            0L,
            ColorPalette.BORDER_COLOR,
            c2_2.b.a(),
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            ColorPalette.HIGHLIGHT_COLOR,
            c2_2.b.a(),
            c2_2.b.i(),
            c2_2.b.a(),
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            536747920,
            null,
        )

    fun AppTheme(
        content: (d1.k_2, Int) -> Unit,
        composer: d1.k_2,
        changed: Int,
    ) {
        val restartComposer = composer.p(-1779170799)
        // Adds 4 or 2 from M(content) only when changed has no 0xe bits; e.g. changed 0 with M
        // true gives 4.
        val dirty =
            if ((changed and 0xe) == 0) {
                (if (restartComposer.M(content)) 4 else 2) or changed
            } else {
                changed
            }
        // Skip when nothing changed since the last composition.
        if ((dirty and 0xb) == 2 && restartComposer.s()) {
            restartComposer.z()
        } else {
            if (m_2.O()) {
                m_2.Z(-1779170799, dirty, -1, "com.example.app.headerviewcomponent.theme.AppTheme (Theme.kt:27)")
            }
            // Moves dirty's 0xe bits to 0x1c00; dirty 4 gives 0x800, or'd with 0x186 gives 0x986.
            g0_2.a(
                typography,
                null,
                TextStyles.textStyles,
                content,
                restartComposer,
                ((dirty shl 9) and 0x1c00) or 0x186,
                2,
            )
            if (m_2.O()) {
                m_2.Y()
            }
        }
        // The restart passes changed or 1; with bit 0 set, dirty and 0xb is odd, so it is never 2
        // and a restarted call never skips.
        val scope: n1_2? = restartComposer.w()
        scope?.a { nextComposer: d1.k_2, _: Int ->
            AppTheme(content, nextComposer, changed or 1)
        }
    }
}
