/*
 * Holds a composable lambda for the reset PIN button's row content. The label text comes from
 * string resources, with start padding and a color resource.
 */
package com.galrebex.vida.zallalio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import theme.Dimens

/**
 * Because the lambda is a property of an object, every caller shares the same instance.
 */
object ResetPinComposableSingletons {

    // Content of the reset PIN button
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.reset_pin_button_label),
            modifier = Modifier.padding(start = Dimens.spacingM),
            color = colorResource(id = R.color.button_text_color)
        )
    }
}
