/*
 * Lays out the recent-search screen from the UI state. It shows a header whose back button
 * navigates up and a full-size spinner while screenLoading is set. Below that comes either the
 * vehicle list or a centered placeholder text, then a progress dialog and an error alert. The
 * rows, built by LazyListBuilder, share selectedIndex and the fragment so that a tap can select a
 * vehicle. Dismissing the dialog calls retry, and dismissing the alert clears the error.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import headerview.HeaderView
import com.galrebex.vida.qrscanner.R
import qrscanner.component.CiruclarProgressIndicator
import qrscanner.component.DialogProgress
import qrscanner.component.UnAuthorizedAlert
import app.claim.model.RecentSearchUIState
import theme.Dimens

/**
 * Holds nothing of its own; every field comes from RecentSearchFragment's composition and is only
 * passed down to child composables and callbacks.
 */
internal class RecentSearchContent(
    private val listState: LazyListState,
    private val view: ComposeView,
    private val state: State<RecentSearchUIState>,
    private val selectedIndex: MutableState<Int>,
    private val fragment: RecentSearchFragment
) {
    @Composable
    fun Content() {
        // Read once so that the branches below use one snapshot; the rows do not use this value,
        // because LazyListBuilder reads state itself.
        val uiState = state.value
        Column {
            // The back arrow pops the navigation stack of the graph that owns this ComposeView.
            HeaderView(
                title = stringResource(id = R.string.lsD_n9_8CW_normalTitle),
                onNavigationClick = NavigateUpCallback(view),
            )

            if (uiState.screenLoading) Box(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {
                CiruclarProgressIndicator()
            }

            // An empty list shows the centered placeholder text instead, whether or not loading is
            // under way.
            if (uiState.listOfVehicle.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(Dimens.spacingM),
                    state = listState
                ) {
                    // Invoked directly on this LazyListScope so that the items are added here; it
                    // gets state rather than uiState, so the rows read the latest list.
                    LazyListBuilder(
                        state = state,
                        selectedIndex = selectedIndex,
                        fragment = fragment
                    ).invoke(this)
                }

            } else {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                ) {
                    Text(
                        text = stringResource(R.string.txY_g9_9qK_text),
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(id = R.color.text_heading),
                        fontSize = Dimens.fontSizeS,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Shown while loading is true; dismissing it calls the view model's retry through
            // OnRetryClicked.
            DialogProgress(
                visible = uiState.loading, onDismiss = OnRetryClicked(fragment)
            )
            // Title and message branch on isSessionExpired the same way. When it is true, both
            // use the session-expired texts. When it is false, the message is errorMessage, or the
            // generic message if errorMessage is null. OnErrorDismissed reads the same flag to
            // decide whether to go to relogin.
            UnAuthorizedAlert(
                showAlert = uiState.toShowError,
                onDismiss = OnErrorDismissed(fragment, state),
                title = stringResource(
                    id = if (uiState.isSessionExpired) R.string.kSessionExpired else R.string.kGericErrorTitle
                ),
                message = stringResource(
                    id = if (uiState.isSessionExpired) R.string.kSessionExpiredMessage else uiState.errorMessage ?: R.string.kGenerikErrorMessage
                ),
                onSuccessButton = EmptyAction
            )
        }

    }
}
