/*
 * Clears the view model's error when the alert closes, then opens relogin if the state says the
 * session expired; the boolean is ignored.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import androidx.compose.runtime.State
import app.claim.model.RecentSearchUIState

internal class OnErrorDismissed(private val fragment: RecentSearchFragment, private val state : State<RecentSearchUIState >) : (Boolean) -> Unit {
    override fun invoke(item: Boolean) {
        fragment.viewModel.dismissError()
        if (state.value.isSessionExpired) {
            fragment.navigateToRelogin()
        }
    }
}
