/*
 * Holds two fixed composable row contents, each a small spacer followed by a coloured text label,
 * so that button composables can reuse the same lambda instances instead of building new ones.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import com.galrebex.vida.qrscanner.R
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import theme.Dimens

internal object ComposableSingletons {
    /**
     * It needs a RowScope receiver, so it can only go into a Row-based content slot, such as a
     * button's.
     */
    val editButtonContent: @Composable RowScope.() -> Unit = {
        Spacer(Modifier.width(Dimens.spacingS))
        Text(stringResource(R.string.ZUU_Ni_7GD_normalTitle), color = colorResource(R.color.blue))
    }
    val deleteButtonContent: @Composable RowScope.() -> Unit = {
        Spacer(Modifier.width(Dimens.spacingS))
        Text(stringResource(R.string.QGc_ja_436_normalTitle), color = colorResource(R.color.red))
    }
}
