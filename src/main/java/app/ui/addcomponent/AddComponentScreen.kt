/*
 * Builds a scrollable form for entering one component by hand or by scan, and provides a helper
 * that records a scanned QR code on a component held in a success result. The screen keeps no
 * state of its own. The three text values arrive as parameters, and every edit, scan tap, add tap
 * and back tap goes out through callbacks or the NavController. The caller therefore owns the
 * values and must pass updated ones back in for the fields to change. The helper changes the
 * response inside the given result in place, either starting a fresh component record or appending
 * to its existing QR code list.
 */
package app.ui.addcomponent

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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.claim.model.ClaimComponentDomainModel
import app.claim.state.ActionResult
import app.qrscanner.utils.ImageUtils
import com.galrebex.vida.core.model.claimcomponent.ClaimComponentModel
import com.galrebex.vida.core.model.claimcomponent.QrCode
import com.galrebex.vida.core.model.navargs.ClaimInfoModel
import com.galrebex.vida.qrscanner.R
import theme.Dimens

/**
 * The caller decides whether the add action appears, through isVisible, and what it reads, through
 * actionString.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddComponentScreen(
    navController: NavController,
    isVisible: Boolean,
    partNumber: String,
    vehicleComponentName: String,
    serialNumber: String,
    onPartNumberChange: (newText: String) -> Unit,
    onSerialNumberChange: (newText: String) -> Unit,
    onComponentChange: (newText: String) -> Unit,
    actionString: String,
    onScanClick: () -> Unit,
    onAddClick: () -> Unit,
) {
    // imePadding is applied before padding, so the whole list is pushed above the soft keyboard
    // and the spacingM inset sits inside that. spacedBy puts spacingM between consecutive items,
    // not before the first one.
    LazyColumn(
        modifier = Modifier
            .imePadding()
            .padding(Dimens.spacingM)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingM)
    ) {
        // A back button pinned to the top start and the add action pinned to the top end share one
        // full-width Box, so both sit on the same line without a Row.
        item {
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Back calls navigateUp on the NavController directly and calls no callback of
                // this screen.
                TextButton(
                    onClick = { navController.navigateUp() },
                    modifier = Modifier.align(Alignment.TopStart)
                ) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = null
                    )
                }
                // The add action is composed only while isVisible is true. It fades in starting
                // from 30% opacity instead of from fully transparent, and fades out completely
                // when isVisible turns false.
                AnimatedVisibility(
                    visible = isVisible,
                    modifier = Modifier.align(Alignment.TopEnd),
                    enter = fadeIn(initialAlpha = 0.3f),
                    exit = fadeOut()
                ) {
                    TextButton(
                        onClick = onAddClick
                    ) {
                        // The label comes from actionString, so the caller chooses the wording of
                        // the action.
                        Text(
                            text = actionString,
                            color = colorResource(R.color.blue),
                            fontSize = Dimens.fontSizeM,
                        )
                    }
                }
            }
        }
        item { Divider() }
        item {
            // The scan button spans the full width with square corners and a 1dp blue border. It
            // shows only the search icon and hands the tap to onScanClick.
            OutlinedButton(
                onClick = onScanClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RectangleShape,
                border = BorderStroke(1.dp, colorResource(R.color.blue))
            ) {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null
                )
            }
        }
        item {
            // The same string resource serves as the heading above the field and as the field's
            // own label.
            Text(text = stringResource(R.string.w7O_RG_rL0_text), fontSize = Dimens.fontSizeL)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // This field shows partNumber and reports edits through onPartNumberChange.
                TextField(
                    value = partNumber,
                    onValueChange = { newValue -> onPartNumberChange(newValue) },
                    modifier = Modifier.fillMaxWidth().weight(3f),
                    textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface),
                    label = { Text(text = stringResource(R.string.w7O_RG_rL0_text)) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = colorResource(R.color.blue),
                        cursorColor = colorResource(R.color.blue),
                        focusedLabelColor = colorResource(R.color.blue)
                    )
                )
                // The weights split the row 3 to 1, so the field takes three quarters of the
                // width. In a 400dp row, the field gets 300dp and this spacer gets 100dp.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
            }
        }
        item {
            Text(text = stringResource(R.string.kkk_E5_JZS_text), fontSize = Dimens.fontSizeL)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // This field is controlled like the part number field: it shows serialNumber, and
                // its text changes only once the caller passes back the value sent to
                // onSerialNumberChange.
                TextField(
                    value = serialNumber,
                    onValueChange = { newValue -> onSerialNumberChange(newValue) },
                    modifier = Modifier.fillMaxWidth().weight(3f),
                    textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface),
                    label = { Text(text = stringResource(R.string.kkk_E5_JZS_text)) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = colorResource(R.color.blue),
                        cursorColor = colorResource(R.color.blue),
                        focusedLabelColor = colorResource(R.color.blue)
                    )
                )
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
            }
        }
        item {
            Text(text = stringResource(R.string.Qqe_p6_8wB_text), fontSize = Dimens.fontSizeL)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The component name follows the same pattern, with edits reported through
                // onComponentChange.
                TextField(
                    value = vehicleComponentName,
                    onValueChange = { newValue -> onComponentChange(newValue) },
                    modifier = Modifier.fillMaxWidth().weight(3f),
                    textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface),
                    label = { Text(text = stringResource(R.string.Qqe_p6_8wB_text)) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = colorResource(R.color.blue),
                        cursorColor = colorResource(R.color.blue),
                        focusedLabelColor = colorResource(R.color.blue)
                    )
                )
                // This keeps the same 3 to 1 split as the rows above, so all three fields have
                // equal widths and line up.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
            }
        }
    }
}

/**
 * Appends the scanned QR code to the current component, or starts a new component
 * when there is none yet or it has no QR codes.
 */
fun addQrCodeToComponentState(
    componentState: ActionResult<ClaimComponentDomainModel>,
    parsedQrResponseModel: QrCode,
    model: ClaimInfoModel?,
) {
    // Callers must pass a Success, because any other ActionResult makes this cast throw
    // ClassCastException. The data inside it is then changed in place, so no new result object is
    // produced.
    val successState = componentState as ActionResult.Success
    // A new record is started both when there is no response and when its QR list is null or
    // empty. For example, a response holding an empty list is replaced, while one holding two
    // codes falls through and grows to three. In a new record, vin is taken from model, or left
    // empty when that lookup yields null, and docUpdatedTS starts as null.
    if (successState.data.response == null
        || successState.data.response?.qrCodes.isNullOrEmpty()
    ) {
        // Replacing the response drops every field of the old one, so docCreatedTS marks when the
        // first QR code was added to this component.
        successState.data.response =
            ClaimComponentModel(
                docCreatedTS = ImageUtils.currentTimestamp(),
                docUpdatedTS = null,
                qrCodes = mutableListOf(parsedQrResponseModel),
                vin = model?.vinNumber ?: ""
            )
    } else {
        // This branch is reached only with a non-null response and a non-empty list, so the code
        // is appended to the existing mutable list after the codes already there.
        successState.data.response?.qrCodes?.add(parsedQrResponseModel)
    }
}
