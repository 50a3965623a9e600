package theme

import d3.t_2

import p2.h0_2

import t1.c2_2

import u2.c0_2
import u2.l_2
import u2.n
import u2.r_2
import u2.x_2

import a3.g_2

import b1.w1_2

import res.FontIds

object TextStyles {
    /**
     * Returns the same instance on every read.
     */
    val textStyles: w1_2
        get() = styles

    /**
     * The first, second and fourth entries pass 0, 0, 12; the third passes x_2.b.a(), 0 and 8.
     */
    private val fontFamily: l_2 =
        n.a(
            r_2.b(FontIds.main, c0_2.b.b(), 0, 0, 12, null),
            r_2.b(FontIds.alternate, c0_2.b.d(), 0, 0, 12, null),
            r_2.b(FontIds.alternateStyled, c0_2.b.d(), x_2.b.a(), 0, 8, null),
            r_2.b(FontIds.accent, c0_2.b.c(), 0, 0, 12, null),
        )
    /**
     * Every entry in styles is derived from baseStyle and passes fontFamily again.
     */
    private val baseStyle =
        h0_2(
            0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null,
            null,
            g_2(g_2.a_2.a.a(), g_2.c_2.a.b(), null),
            524255,
            null,
        )
    /**
     * Three nulls, then twelve sizes in order: 30, 24, 20, 18, 16, 14, 16, 14, 16, 14, 15, 12.
     * Reordering shifts which slot each size fills.
     */
    private val styles =
        w1_2(
            null,
            null,
            null,
            h0_2.c(
                baseStyle, 0L, t_2.e(30), null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                null, null, 0L, null, 262109, null,
            ),
            h0_2.c(
                baseStyle, 0L, t_2.e(24), null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                null, null, 0L, null, 262109, null,
            ),
            h0_2.c(
                baseStyle, 0L, t_2.e(20), null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                null, null, 0L, null, 262109, null,
            ),
            h0_2.c(
                baseStyle, 0L, t_2.e(18), null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                null, null, 0L, null, 262109, null,
            ),
            h0_2.c(
                baseStyle, 0L, t_2.e(16), null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                null, null, 0L, null, 262109, null,
            ),
            h0_2.c(
                baseStyle, 0L, t_2.e(14), null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                null, null, 0L, null, 262109, null,
            ),
            h0_2.c(
                baseStyle, 0L, t_2.e(16), null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                null, null, 0L, null, 262109, null,
            ),
            h0_2.c(
                baseStyle, 0L, t_2.e(14), null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                null, null, 0L, null, 262109, null,
            ),
            h0_2.c(
                baseStyle, 0L, t_2.e(16), null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                null, null, 0L, null, 262109, null,
            ),
            h0_2.c(
                baseStyle, 0L, t_2.e(14), null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                null, null, 0L, null, 262109, null,
            ),
            h0_2.c(
                baseStyle, c2_2.b.i(), t_2.e(15), null, null, null, fontFamily, null, 0L, null, null, null, 0L, null,
                null, null, null, 0L, null, 262108, null,
            ),
            h0_2.c(
                baseStyle, 0L, t_2.e(12), null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                null, null, 0L, null, 262109, null,
            ),
            7,
            null,
        )
}
