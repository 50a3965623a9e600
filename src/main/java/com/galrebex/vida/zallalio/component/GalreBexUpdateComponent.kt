/*
 * Renders a form in one column: a read-only market value, an editable required license number with
 * a clear icon, a dashed divider, a read-only ID field and an update button. It holds no state of
 * its own. The caller passes every displayed value and receives license edits through
 * onLicenseNumberChanged and presses through onUpdateButtonClicked, so the caller must feed the
 * new value back for the field to change. The caller's enabled flag alone decides whether the
 * button can be pressed.
 */
package com.galrebex.vida.zallalio.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets
import com.galrebex.vida.zallalio.R
import theme.Dimens

@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun GalreBexUpdateComponent(
    licenseNumber: String,
    onLicenseNumberChanged: (String) -> Unit,
    volvoID: String,
    markets: List<AllowedMarkets>,
    onMenuItemClicked: (String) -> Unit,
    enabled: Boolean,
    onUpdateButtonClicked: () -> Unit,
    market: String,
    keyboardController: SoftwareKeyboardController?
) {
    // Children are separated by a fixed 10dp gap and start-aligned, except where a child fills the
    // width and centres its own text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.spacingM),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.market_title),
            color = colorResource(id = R.color.text)
        )
        // The field shows the market string passed in. Its empty onValueChange means the field
        // never alters that value, so the market only changes when the caller recomposes with a
        // new string.
        TextField(
            value = market,
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.White.copy(alpha = 0.2f), unfocusedContainerColor = Color.White.copy(alpha = 0.2f),
                focusedIndicatorColor = colorResource(id = R.color.accent),
                cursorColor = colorResource(id = R.color.accent),
                focusedLabelColor = colorResource(id = R.color.accent)
            )
        )
        // Title followed by a red asterisk marking the field as required
        Text(
            text = buildAnnotatedString {
                // Title and asterisk go into one annotated string, so only the asterisk takes the
                // red span while the rest keeps the text colour set below.
                append(stringResource(id = R.string.license_number_title))
                withStyle(SpanStyle(color = Color.Red)) {
                    append("*")
                }
            },
            color = colorResource(id = R.color.text)
        )
        // The field shows licenseNumber upper-cased, but onValueChange reports the edited display
        // text, so new characters arrive in their typed case. For example, with "ab" stored the
        // field shows "AB", typing "c" sends "ABc", and that then shows as "ABC". The clear icon
        // sends an empty string through the same callback. Done hides the keyboard only when a
        // controller was passed and does nothing for null.
        TextField(
            value = licenseNumber.uppercase(),
            onValueChange = onLicenseNumberChanged,
            modifier = Modifier.fillMaxWidth(),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface),
            colors = TextFieldDefaults.colors(
                focusedIndicatorColor = colorResource(id = R.color.accent),
                cursorColor = colorResource(id = R.color.accent),
                focusedLabelColor = colorResource(id = R.color.accent)
            ),
            trailingIcon = {
                Icon(
                    modifier = Modifier
                        .size(20.dp, 20.dp)
                        .clickable(
                            onClick = {
                                onLicenseNumberChanged("")
                            }
                        ),
                    imageVector = Icons.Default.Close,
                    contentDescription = null,

                    )
            },
            singleLine = true
        )
        // The pattern draws 10 pixels, then leaves a 10 pixel gap, starting at phase 0. It is
        // rebuilt on every recomposition.
        val dashPathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        // Dashed separator line
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
        ) {
            // The line runs along y = 0, the top edge of the 1dp-high canvas, across the canvas's
            // full measured width.
            drawLine(
                color = Color.LightGray,
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                pathEffect = dashPathEffect
            )
        }
        Text(
            text = stringResource(id = R.string.volvo_id_title),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.text),
            textAlign = TextAlign.Center
        )
        // Like the market field, this is read-only with an empty onValueChange, so the shown text
        // always equals volvoID; the label names it inside the field.
        TextField(
            value = volvoID,
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.White.copy(alpha = 0.2f), unfocusedContainerColor = Color.White.copy(alpha = 0.2f),
                focusedIndicatorColor = colorResource(id = R.color.accent),
                cursorColor = colorResource(id = R.color.accent),
                focusedLabelColor = colorResource(id = R.color.accent)
            ),
            label = {
                Text(
                    text = stringResource(id = R.string.volvo_id)
                )
            },
            singleLine = true
        )
        // Because padding follows height(50.dp), the 10dp top padding is taken from inside the
        // 50dp, leaving a 40dp-tall button inset 30dp on each side. Clicks go straight to
        // onUpdateButtonClicked, and when enabled is false the button ignores them.
        Button(
            onClick = onUpdateButtonClicked,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(start = 30.dp, top = 10.dp, end = 30.dp),
            enabled = enabled,
            shape = RectangleShape
        ) {
            Text(
                text = stringResource(id = R.string.update)
            )
        }
    }
}
