/*
 * Renders a read-only profile card with three label and value rows (account id, full name, phone
 * number), then a finish button and a clickable change-account link. All values come from the
 * nullable userDetail, and any missing field shows as empty text, so the card still lays out
 * before data arrives. The finish button's enabled state comes from calling enableFinishButton
 * during composition. Both actions are passed straight to the caller's callbacks.
 */
package app.licenseupdate

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.state.UserDetailDomainModel
import com.galrebex.vida.zallalio.R
import theme.ColorPalette
import theme.Dimens

@Composable
fun UserDetailComponent(
    onFinishClicked: () -> Unit,
    accountChangeClicked: () -> Unit,
    enableFinishButton: () -> Boolean,
    userDetail: UserDetailDomainModel?
) {

    // In every row the label and the value both use weight 2f, so each takes half of the row width
    // that remains after padding.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(Dimens.spacingS)
        ) {
            Text(
                text = stringResource(R.string.volvoIdLabel),
                modifier = Modifier
                    .padding(start = Dimens.spacingM)
                    .weight(2f),
                color = colorResource(R.color.textColor)
            )
            Text(
                text = userDetail?.accountId ?: "",
                modifier = Modifier
                    .padding(start = Dimens.spacingM)
                    .weight(2f),
                color = colorResource(R.color.textColor)
            )
        }

        Row(
            Modifier
                .fillMaxWidth()
                .padding(Dimens.spacingS)
        ) {
            Text(
                text = stringResource(R.string.nameLabel),
                modifier = Modifier
                    .padding(start = Dimens.spacingM)
                    .weight(2f),
                color = colorResource(R.color.textColor)
            )

            // When userDetail is null this yields a single space. With firstName "A" and lastName
            // null it yields "A " with a trailing space.
            Text(
                text = "${userDetail?.firstName ?: ""} ${userDetail?.lastName ?: ""}",
                modifier = Modifier
                    .padding(start = Dimens.spacingM)
                    .weight(2f),
                color = colorResource(R.color.textColor)
            )
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(Dimens.spacingS)
        ) {
            Text(
                text = stringResource(R.string.phoneNumberLabel),
                modifier = Modifier
                    .padding(start = Dimens.spacingM)
                    .weight(2f),
                color = colorResource(R.color.textColor)
            )

            Text(
                text = userDetail?.phoneNumber ?: "",
                modifier = Modifier
                    .padding(start = Dimens.spacingM)
                    .weight(2f),
                color = colorResource(R.color.textColor)
            )
        }

        // Because padding comes after height in the chain, the 50dp height includes the 10dp top
        // padding, so the visible button is 40dp tall and inset 30dp on each side.
        // enableFinishButton() is only read again when this composable recomposes.
        Button(
            onClick = onFinishClicked,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(start = 30.dp, top = 10.dp, end = 30.dp),
            enabled = enableFinishButton(),
            shape = RectangleShape
        ) {

            Text(
                text = stringResource(R.string.finish),
                color = colorResource(R.color.textColor),
            )
        }

        // The " >" is appended to the localized string, and the whole text, not just the arrow, is
        // the tap target for accountChangeClicked.
        Text(
            text = stringResource(R.string.changeAccount) + " >",
            modifier = Modifier
                .padding(top = 10.dp)
                .clickable(onClick = accountChangeClicked),
            color = ColorPalette.primaryColor
        )
    }
}
