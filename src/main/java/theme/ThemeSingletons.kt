package theme

import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.platform.f4_2

import b1.q1_2
import b1.w0_2

import d1.l2_2
import d1.m_2
import d1.p1_2

import d3.r_2

import h2.k0_2
import h2.y_2

import o1.h_2

import p0.n0_2
import p0.u0_2
import p0.x0_2

import res.ResourceIds

object ThemeSingletons {
    /**
     * Built once with key 866635928, which must match the m_2.Z call below.
     */
    val lambda1 =
        k1.c_2.c(866635928, false) { it: w0_2, composer: d1.k_2, changed: Int ->
            val dirty = if ((changed and 0xe) == 0) (if (composer.M(it)) 4 else 2) or changed else changed
            // dirty keeps changed when its 0xe bits are set, else adds 4 or 2 from composer.M(it).
            // Skipping needs bits 2 and 16 (18) under 0x5b; dirty 4 never skips, and 16 can only
            // come from changed.
            if ((dirty and 0x5b) == 18 && composer.s()) {
                composer.z()
            } else {
                if (m_2.O()) {
                    m_2.Z(
                        866635928,
                        changed,
                        -1,
                        "com.example.app.headerviewcomponent.theme.ComposableSingletons\$MainAppKt.lambda-1.<anonymous> (MainApp.kt:28)",
                    )
                }
                // The inner lambda's key 520473843 must match its own m_2.Z call.
                b1.b1_2.c(
                    null,
                    null,
                    null,
                    false,
                    null,
                    m2.b_2.a(ResourceIds.header, composer, 0),
                    0L,
                    0L,
                    0L,
                    k1.c_2.b(composer, 520473843, true) { innerComposer: d1.k_2, innerChanged: Int ->
                        if ((innerChanged and 0xb) == 2 && innerComposer.s()) {
                            innerComposer.z()
                        } else {
                            if (m_2.O()) {
                                m_2.Z(
                                    520473843,
                                    innerChanged,
                                    -1,
                                    "com.example.app.headerviewcomponent.theme.ComposableSingletons\$MainAppKt.lambda-1.<anonymous>.<anonymous> (MainApp.kt:30)",
                                )
                            }
                            val arrangement: p0.d_2.e_2 = p0.d_2.a.b()
                            val alignment: o1.b_2.c_2 = o1.b_2.a.h()
                            // The five e calls here are mirrored by the five J calls at the end;
                            // adding or removing one needs a matching change there.
                            innerComposer.e(693286680)
                            val modifier: h_2.a_2 = h_2.q0_3
                            val measurePolicy: k0_2 = u0_2.a(arrangement, alignment, innerComposer, 54)
                            innerComposer.e(-1323940314)
                            // Layout node setup: locals, node creation, then the children.
                            val density: d3.e_2 = innerComposer.N(a1_2.e())
                            val layoutDirection: r_2 = innerComposer.N(a1_2.j())
                            val viewConfiguration: f4_2 = innerComposer.N(a1_2.n())
                            val nodeFactory: j2.f_2.a_2 = j2.f_2.n0
                            val constructor: () -> j2.f_2 = nodeFactory.a()
                            val content: (p1_2<j2.f_2>, d1.k_2, Int) -> Unit = y_2.b(modifier)
                            if (innerComposer.u() !is d1.f_2) {
                                d1.i_2.c()
                            }
                            // Between r() and t() the node is either created through
                            // l(constructor), when m() is true, or E() runs.
                            innerComposer.r()
                            if (innerComposer.m()) {
                                innerComposer.l(constructor)
                            } else {
                                innerComposer.E()
                            }
                            innerComposer.t()
                            // The four values are written after t() and before h(), and all before
                            // content runs.
                            val updater: d1.k_2 = l2_2.a(innerComposer)
                            l2_2.c(updater, measurePolicy, nodeFactory.d())
                            l2_2.c(updater, density, nodeFactory.b())
                            l2_2.c(updater, layoutDirection, nodeFactory.c())
                            l2_2.c(updater, viewConfiguration, nodeFactory.f())
                            innerComposer.h()
                            content.invoke(p1_2.a(p1_2.b(innerComposer)), innerComposer, 0)
                            innerComposer.e(2058660585)
                            innerComposer.e(-678309503)
                            val rowScope = x0_2.a
                            innerComposer.e(-1085520041)
                            b1.c0_2.b(z0.f_2.a(y0.a_2.a.a()), null, null, 0L, innerComposer, 48, 12)
                            // Dimens.spacingM is 10.
                            p0.b1_2.a(n0_2.i(modifier, Dimens.spacingM), innerComposer, 6)
                            q1_2.c(
                                it.c().a(),
                                null,
                                0L,
                                0L,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                null,
                                null,
                                innerComposer,
                                0,
                                0,
                                65534,
                            )
                            // Order matters: three J, then K, then two more J.
                            innerComposer.J()
                            innerComposer.J()
                            innerComposer.J()
                            innerComposer.K()
                            innerComposer.J()
                            innerComposer.J()
                            if (m_2.O()) {
                                m_2.Y()
                            }
                        }
                    } as (d1.k_2, Int) -> Unit,
                    composer,
                    805306368,
                    479,
                )
                // Pairs with the m_2.Z call above; both sit under m_2.O().
                if (m_2.O()) {
                    m_2.Y()
                }
            }
        } as (w0_2, d1.k_2, Int) -> Unit
}
