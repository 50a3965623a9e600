/*
 * Renders a form for editing one QR code entry of a claim component. The form has a cancel button,
 * a fading action button, a scan button and three caller-controlled text fields for part number,
 * serial number and component name. The view model's componentFlow is collected as Compose state.
 * On the action tap, getComponentState reads its current value, and if the component is loaded the
 * entry at index in its qrCodes list is replaced in place. After that, isComponentEdited(true) is
 * called and the back stack is popped. The order is fixed: the list is mutated first, then the
 * flag is set, then navigation happens, so the previous screen sees the new entry when it resumes.
 */
package qrscanner.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.claim.state.ActionResult
import app.claim.model.ClaimComponentDomainModel
import com.galrebex.vida.core.model.claimcomponent.QrCode
import com.galrebex.vida.core.model.navargs.ClaimInfoModel
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.viewmodel.VehicleInfoViewModel
import theme.Dimens
import app.qrscanner.utils.ImageUtils

/**
 * Holds no text state of its own: every displayed value arrives as a parameter and every edit
 * leaves through a callback. visible gates only the action button, actionString is that button's
 * label, and index picks which qrCodes entry a tap overwrites, so it must lie inside that list or
 * the assignment throws before the flag is set and navigation runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateComponent(
    viewModel: VehicleInfoViewModel,
    navController: NavController,
    visible: Boolean,
    partNumber: String,
    vehicleComponentName: String,
    serialNumber: String,
    onPartNumberChange: (String) -> Unit,
    onSerialNumberChange: (String) -> Unit,
    onComponentChange: (String) -> Unit,
    qrCode: QrCode?,
    claimInfo: ClaimInfoModel?,
    actionString: String,
    index: Int,
    onCancel: () -> Unit,
    onScanClick: () -> Unit
) {
    // collectAsState subscribes to componentFlow and recomposes on each emission. The click
    // handler keeps the State object rather than its value, so a tap reads whatever was emitted
    // last, not what was current when the button was composed.
    val state = viewModel.componentFlow.collectAsState()

    // Each form section is its own lazy item, separated by spacingM and inset by spacingM on every
    // side.
    LazyColumn(
        modifier = Modifier
            .padding(Dimens.spacingM)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingM)
    ) {
        item {
            // The Box overlays the cancel and action buttons in one row, pinned to opposite top
            // corners.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Cancel only forwards to onCancel; it neither touches qrCodes nor sets the edited
                // flag.
                TextButton(
                    onClick = onCancel,
                    modifier = Modifier.align(Alignment.TopStart)
                ) {
                    Text(
                        stringResource(R.string.cancel)
                    )
                }
                // The button enters from alpha 0.3, so it shows partly at once rather than from
                // invisible. When visible turns false it fades out and leaves composition, so it
                // can't be tapped while hidden.
                AnimatedVisibility(
                    visible = visible,
                    modifier = Modifier.align(Alignment.TopEnd),
                    enter = fadeIn(initialAlpha = 0.3f),
                    exit = fadeOut()
                ) {
                    // On tap, when qrCode is non-null and the component is loaded, the entry at
                    // index in its qrCodes list is overwritten in place with a new QrCode marked as
                    // scanned and stamped with the current time. The flag is set and the back
                    // stack is popped whether or not qrCode is null, and only after the list
                    // already holds the new entry.
                    TextButton(
                        onClick = {
                            if (qrCode != null) {
                                // Replaces the entry at the given index in the loaded claim component's QR code list
                                (getComponentState(state) as? ActionResult.Success<ClaimComponentDomainModel>)?.data?.response?.qrCodes?.let { qrCodes ->
                                    qrCodes[index] = QrCode(
                                        claimNo = claimInfo?.claimNo ?: "",
                                        componentType = vehicleComponentName,
                                        isValid = true,
                                        partNumber = partNumber,
                                        serialNumber = serialNumber,
                                        timestamp = ImageUtils.currentTimestamp()
                                    )
                                }
                            }
                            viewModel.isComponentEdited(true)
                            navController.popBackStack(R.id.editComponentDetailsFragment, true)
                        },
                        shape = RectangleShape
                    ) {
                        // Label text and colour come from the caller and resources; the label does
                        // not change what the tap does.
                        Text(
                            actionString,
                            color = colorResource(R.color.blue),
                            fontSize = Dimens.fontSizeM
                        )
                    }
                }
            }
        }
        item {
        }
        item {
            // Scan only calls onScanClick; any scanned values reach the fields only if the caller
            // passes them back in as parameters.
            OutlinedButton(
                onClick = onScanClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RectangleShape,
                border = BorderStroke(
                    1.dp,
                    colorResource(
                        R.color.blue
                    )
                ),
            ) {
                // Plain label; the button's blue 1 dp border and square corners set its outlined
                // look.
                Text(
                    stringResource(R.string.scan)
                )
            }
        }
        item {
            // The caption above the field reuses the same string resource as the field's floating
            // label.
            Text(stringResource(R.string.faD_0X_IEr_text), fontSize = Dimens.fontSizeS)
            // The weights split the row 3:1: on a 400 dp row the field gets 300 dp and the spacer
            // 100 dp. The weights set the widths, so fillMaxWidth on the children doesn't widen
            // either one past its share.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Each field is controlled by its caller: it shows partNumber and hands edits to
                // onPartNumberChange, so typing changes nothing unless the caller feeds the new
                // value back. The same value is written as partNumber when the action is
                // tapped.
                TextField(
                    value = partNumber,
                    modifier = Modifier.fillMaxWidth().weight(3f),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface),
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = colorResource(R.color.blue),
                        cursorColor = colorResource(R.color.blue),
                        focusedLabelColor = colorResource(R.color.blue)
                    ),
                    onValueChange = { newValue -> onPartNumberChange(newValue) },
                    label = { Text(stringResource(R.string.faD_0X_IEr_text)) },
                    singleLine = true
                )
                // Blank space that keeps the field from spanning the full row.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
            }
        }

        item {
            // Caption for the serial number field, using the same resource as its floating label.
            Text(stringResource(R.string._5xR_1O_6US_text), fontSize = Dimens.fontSizeS)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Controlled like the part number field. Its current value becomes serialNumber of
                // the replacing QrCode, and typing shows nothing new until the caller feeds
                // onSerialNumberChange's value back.
                TextField(
                    value = serialNumber,
                    modifier = Modifier.fillMaxWidth().weight(3f),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface),
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = colorResource(R.color.blue),
                        cursorColor = colorResource(R.color.blue),
                        focusedLabelColor = colorResource(R.color.blue)
                    ),
                    onValueChange = { newValue -> onSerialNumberChange(newValue) },
                    label = { Text(stringResource(R.string._5xR_1O_6US_text)) },
                    singleLine = true
                )
                // The same one-quarter filler as in the part number row, so all three fields line
                // up at the same width.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
            }
        }

        item {
            // Caption for the component name field, again sharing the resource with its label.
            Text(stringResource(R.string.Qqe_p6_8wB_text), fontSize = Dimens.fontSizeS)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Whatever vehicleComponentName holds at tap time becomes componentType of the
                // replacing QrCode.
                TextField(
                    value = vehicleComponentName,
                    modifier = Modifier.fillMaxWidth().weight(3f),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface),
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = colorResource(R.color.blue),
                        cursorColor = colorResource(R.color.blue),
                        focusedLabelColor = colorResource(R.color.blue)
                    ),
                    onValueChange = { newValue -> onComponentChange(newValue) },
                    label = { Text(stringResource(R.string.Qqe_p6_8wB_text)) },
                    singleLine = true
                )
                // Keeps the third field's width equal to the two above it.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
            }
        }
    }
}

/**
 * Returns the state's value at call time, so each call sees the latest emission. Any result that
 * isn't ActionResult.Success fails the safe cast at the call site and yields null, so the
 * replacement is skipped, though the flag and navigation still run.
 */
private fun getComponentState(
    state: State<ActionResult<ClaimComponentDomainModel>>
): ActionResult<ClaimComponentDomainModel> {
    return state.value
}
