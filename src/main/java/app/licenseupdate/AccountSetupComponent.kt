/*
 * Composable form in which the user picks a market, types a license number and then either enters
 * an account id or sees the user details that were found. Nearly all state is hoisted: the caller
 * supplies each value and gets every edit, click and market pick back through callbacks, and
 * recomposes with the new values. Only the menu's open flag and the chosen menu index live here.
 * The focusRequester list is shared with the account id component: index 0 focuses the license
 * field and index 1 the account id field. AnimatedContent swaps between those two lower sections
 * whenever showUserDetails changes.
 */
package app.licenseupdate

import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.foundation.Canvas
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets
import com.galrebex.vida.zallalio.R
import app.ui.state.UserDetailDomainModel
import theme.Dimens

/**
 * Opts in to the experimental animation, foundation, UI and Material 3 APIs this function uses,
 * such as AnimatedContent with its infix with transition.
 */
@OptIn(
    ExperimentalAnimationApi::class,
    ExperimentalFoundationApi::class,
    ExperimentalComposeUiApi::class,
    ExperimentalMaterial3Api::class
)
/**
 * focusRequester must hold at least two entries, since indexes 0 and 1 are read directly and a
 * shorter list throws an IndexOutOfBoundsException during composition.
 */
@Composable
fun AccountSetupComponent(
    licenseNumber: String,
    onLicenseNumberChanged: (String) -> Unit,
    accountId: String,
    onAccountIdChange: (String) -> Unit,
    searchEnabled: Boolean,
    onSearchClicked: () -> Unit,
    showUserDetails: Boolean,
    onFinishClicked: () -> Unit,
    accountChangeClicked: () -> Unit,
    enableFinishButton: () -> Boolean,
    userDetails: UserDetailDomainModel?,
    markets: List<AllowedMarkets>,
    onMenuItemClicked: (AllowedMarkets) -> Unit,
    market: String,
    showRequiredMarker: Boolean,
    coroutineScope: CoroutineScope,
    bringIntoViewRequester: BringIntoViewRequester,
    focusRequester: List<FocusRequester>,
    softwareKeyboardController: SoftwareKeyboardController?
) {
    // Whether the market dropdown is open; remember keeps it across recompositions but not across
    // configuration changes, and it resets to false once this composable leaves composition.
    var expanded by remember {
        mutableStateOf(false)
    }
    // Index into markets of the highlighted entry; it starts at 0, so the first market is shown as
    // chosen until the user picks another, and only the menu's click handler changes it.
    var selectedIndex by remember {
        mutableStateOf(0)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.spacingM),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // The label shows the caller's market string, not markets[selectedIndex], so a menu pick
        // appears here only after the caller updates market inside onMenuItemClicked.
        Text(
            text = "${stringResource(id = R.string.selected_market)}: $market",
            color = colorResource(id = R.color.brand_black)
        )
        // With an empty markets list there is nothing to pick from, so the current market is shown
        // in a read-only field whose onValueChange does nothing.
        if (markets.isNotEmpty())
            // A click stores the index, closes the menu and then hands the chosen AllowedMarkets
            // entry to the caller; for example, tapping the third entry sets selectedIndex to 2
            // and passes markets[2].
            MarketMenu(
                items = markets,
                expanded = expanded,
                selectedIndex = selectedIndex,
                toggleMenu = { expanded = true },
                dismissMenu = { expanded = false },
                onMenuClicked = { index ->
                    selectedIndex = index
                    expanded = false
                    onMenuItemClicked(markets[index])
                }
            )
        else
            TextField(
                value = market,
                onValueChange = { },
                modifier = Modifier.fillMaxWidth(),
                readOnly = true,
                textStyle = TextStyle(
                    color = MaterialTheme.colorScheme.onSurface,
                ),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next
                ),
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = colorResource(id = R.color.field_accent),
                    cursorColor = colorResource(id = R.color.field_accent),
                    focusedLabelColor = colorResource(id = R.color.field_accent)
                ),
            )
        // The label is the license text followed by a red asterisk; when showRequiredMarker is
        // false the styled span appends nothing, so only the plain text shows.
        val annotatedString = buildAnnotatedString {
            append(stringResource(id = R.string.license_number))
            withStyle(style = SpanStyle(color = Color.Red)) {
                if (showRequiredMarker)
                    //This is for having * after license number text field
                    append("*")
            }
        }
        Text(
            text = annotatedString,
            color = colorResource(id = R.color.brand_black)
        )
        // The field shows the value uppercased with Locale.ROOT, which avoids locale-specific
        // letter mappings. Edits build on the shown text, so typing "a" after "AB" sends "ABa" to
        // the caller, and the next recomposition displays "ABA". The clear icon sends an empty
        // string through the same callback.
        TextField(
            value = licenseNumber.uppercase(Locale.ROOT),
            onValueChange = onLicenseNumberChanged,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester[0]),
            readOnly = false,
            textStyle = TextStyle(
                color = MaterialTheme.colorScheme.onSurface
            ),
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp, 20.dp).clickable(onClick = {
                        onLicenseNumberChanged("")
                    })
                )
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    coroutineScope.launch {
                        // Moves focus to the account id field, which uses the same requester at
                        // index 1; while the user details are shown that field is not composed.
                        if (!showUserDetails) focusRequester[1].requestFocus()
                    }
                }
            ),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedIndicatorColor = colorResource(id = R.color.field_accent),
                cursorColor = colorResource(id = R.color.field_accent),
                focusedLabelColor = colorResource(id = R.color.field_accent)
            ),
        )
        // Draws a dashed divider across the full width, with 10 px dashes and 10 px gaps; a
        // strokeWidth of 0f draws a one-pixel hairline.
        Canvas(modifier = Modifier.fillMaxWidth().height(1.dp)) {
            drawLine(
                color = Color.LightGray,
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                strokeWidth = 0f,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f,10f),
                    phase = 0f)
            )
        }

        // Centered note about mandatory fields, shown in both states of the section below.
        Text(
            text = stringResource(id = R.string.content_mandatory_text),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.brand_black),
            textAlign = TextAlign.Center
        )


        // The same transition runs in both directions: the new content slides in from the right
        // edge (offset equal to its width) while the old content slides out to the left. Both are
        // combined with fades, so switching back to the account id entry also enters from the
        // right.
        AnimatedContent(
            targetState = showUserDetails,
            transitionSpec = {
                slideInHorizontally { width -> width } + fadeIn() with
                    slideOutHorizontally { width -> -width } + fadeOut()
            }
        ) { showDetails ->
            if (showDetails) {
                // userDetails is passed through unchanged and may be null, even while showDetails
                // is true.
                UserDetailComponent(
                    onFinishClicked = onFinishClicked,
                    accountChangeClicked = accountChangeClicked,
                    enableFinishButton = enableFinishButton,
                    userDetail = userDetails
                )
            } else {
                // Arguments are mostly positional, so their order must match the callee's
                // parameters. focusRequester[1] is handed over here, which is what lets the
                // license field's Next action move focus into this section.
                ConnectVolvoIDComponent(
                    accountId,
                    onAccountIdChange,
                    onSearchClicked,
                    searchEnabled,
                    modifier = Modifier,
                    bringIntoViewRequester,
                    focusRequester[1],
                    softwareKeyboardController
                )
            }
        }
    }
}
