package theme

import d3.h_2
import d3.t_2

object Dimens {
    /**
     * These run once, when Dimens is first read.
     */
    private val spacing16 = h_2.g(16)
    private val spacing5 = h_2.g(5)
    private val spacing10 = h_2.g(10)
    private val spacing15 = h_2.g(15)
    private val spacing20 = h_2.g(20)
    private val spacing25 = h_2.g(25)

    private val fontSize8 = t_2.e(8)
    private val fontSize9 = t_2.e(9)
    private val fontSize10 = t_2.e(10)
    private val fontSize11 = t_2.e(11)
    private val fontSize12 = t_2.e(12)
    private val fontSize14 = t_2.e(14)
    private val fontSize16 = t_2.e(16)
    private val fontSize18 = t_2.e(18)
    private val fontSize20 = t_2.e(20)
    private val fontSize22 = t_2.e(22)

    /**
     * spacingM is 10, spacingS 5, spacingXxl 20; fontSizeM 16, S 14, L 18, Xl 20, Xs 12. The other
     * private sizes are not exposed.
     */
    val spacingM: Float get() = spacing10
    val spacingS: Float get() = spacing5
    val spacingXxl: Float get() = spacing20

    val fontSizeM: Long get() = fontSize16
    val fontSizeS: Long get() = fontSize14
    val fontSizeL: Long get() = fontSize18
    val fontSizeXl: Long get() = fontSize20
    val fontSizeXs: Long get() = fontSize12
}
