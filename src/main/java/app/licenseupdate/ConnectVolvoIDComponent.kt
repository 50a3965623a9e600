/*
 * Renders a single-line text field whose text and error state belong to the caller: each edit goes
 * back through onVolvoIdChange, and a false searchEnabled marks the field as an error and shows an
 * error line below it. Tapping the trailing search image hides the software keyboard and then
 * calls onSearchClicked. That tap goes through debounceClickable, so repeat taps within 300 ms are
 * dropped. The caller passes in the bring-into-view and focus requesters, which are attached to
 * the field so the caller can scroll it into view or focus it.
 */
package app.licenseupdate

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.galrebex.vida.zallalio.R
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ConnectVolvoIDComponent(
    volvoId: String,
    onVolvoIdChange: (String) -> Unit,
    onSearchClicked: () -> Unit,
    searchEnabled: Boolean,
    modifier: Modifier,
    bringIntoViewRequester: BringIntoViewRequester,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
) {
    Column {
        // The caller's modifier comes first in the chain, so whatever it sets applies before
        // fillMaxWidth. The 10 dp top padding is added last, inside the focus and bring-into-view
        // modifiers.
        TextField(
            value = volvoId,
            onValueChange = { newValue -> onVolvoIdChange.invoke(newValue) },
            modifier = modifier
                .fillMaxWidth()
                .bringIntoViewRequester(bringIntoViewRequester)
                .focusRequester(focusRequester)
                .padding(top = 10.dp),
            textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface),
            trailingIcon = {
                Image(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = null,
                    modifier = Modifier
                        .size(55.dp, 55.dp)
                        .debounceClickable(onclick = {
                            keyboardController?.hide()
                            onSearchClicked.invoke()
                        })
                )
            },
            isError = searchEnabled.not(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                cursorColor = colorResource(R.color.text_field_focused),
                focusedIndicatorColor = colorResource(R.color.text_field_focused),
                focusedLabelColor = colorResource(R.color.text_field_focused)
            )
        )
        // Shown whenever searchEnabled is false, the same condition that sets isError on the field.
        if (!searchEnabled) {
            Text(
                text = stringResource(R.string.error_volvo_id),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

// Blocks further clicks for debounceMillis after each click.
fun Modifier.debounceClickable(
    enabled: Boolean = true,
    onclick: () -> Unit,
    debounceMillis: Long = 300L,
): Modifier = composed {

    // True means clicks are blocked. It starts false when enabled is true.
    var clicksBlocked by remember { mutableStateOf(enabled.not()) }

    // Keyed on clicksBlocked, so the effect restarts on every flip. When the flag turns true, the
    // coroutine waits debounceMillis and then sets it back to false. That restarts the effect once
    // more, and the second run does nothing.
    LaunchedEffect(clicksBlocked) {
        if (clicksBlocked) {
            delay(debounceMillis)
            clicksBlocked = clicksBlocked.not()
        }
    }
    // Each accepted click sets clicksBlocked to true before running onclick, which disables the
    // clickable and starts the timer. With the default 300 ms, taps at 0, 100 and 350 ms run
    // onclick at about 0 and 350 only.
    Modifier.clickable(enabled = enabled && clicksBlocked.not(), onClick = {
        clicksBlocked = clicksBlocked.not()
        onclick.invoke()
    })
}
