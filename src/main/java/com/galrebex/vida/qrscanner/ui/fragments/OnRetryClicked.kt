/*
 * Calls the view model's retry; the boolean argument is ignored.
 */
package com.galrebex.vida.qrscanner.ui.fragments

internal class OnRetryClicked(private val fragment: RecentSearchFragment) : (Boolean) -> Unit {
    override fun invoke(item: Boolean) {
        fragment.viewModel.retry()
    }
}
