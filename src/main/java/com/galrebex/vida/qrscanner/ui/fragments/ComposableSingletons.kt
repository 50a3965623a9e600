package com.galrebex.vida.qrscanner.ui.fragments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import b1.q1_2
import com.galrebex.vida.qrscanner.R
import p0.b1_2
import p0.n0_2
import theme.Dimens

/**
 * These are held as vals so each lambda is created once and reused.
 */
internal object ComposableSingletons {
    /**
     * Both contents share the same leading element and differ only in string and colour.
     */
    val buttonContentOne: @Composable RowScope.() -> Unit = {
        b1_2.a(n0_2.i(Modifier, Dimens.spacingS))
        q1_2.c(stringResource(R.string.ZUU_Ni_7GD_normalTitle), color = colorResource(R.color.blue))
    }
    val buttonContentTwo: @Composable RowScope.() -> Unit = {
        b1_2.a(n0_2.i(Modifier, Dimens.spacingS))
        q1_2.c(stringResource(R.string.QGc_ja_436_normalTitle), color = colorResource(R.color.red))
    }
}
