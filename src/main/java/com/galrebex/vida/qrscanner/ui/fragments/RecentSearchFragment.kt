/*
 * Hosts the recent-search screen. It starts loading vehicles when created and renders the view
 * model's state through RecentSearchContent inside a ComposeView. It navigates to the claims
 * screen when a vehicle is selected, and to relogin after an expired session. The selected row
 * index lives only in the composition.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.viewmodel.RecentSearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import theme.AppTheme

@AndroidEntryPoint
class RecentSearchFragment : Hilt_RecentSearchFragment() {
    internal val viewModel: RecentSearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, so recreating the view does not reload; the job is
        // cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.loadVehicles()
        }
    }

    /**
     * The view model decides when to run the navigation lambda; runCatching swallows any exception
     * from navigate, such as when the current destination has no such action.
     */
    internal suspend fun selectVehicle(vin: String) {
        viewModel.onSelectVehicle(vin) {
            runCatching {
                findNavController().navigate(
                    RecentSearchFragmentDirections.actionRecentSearchFragmentToClaimsAndSoftwareFragment(vin)
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireActivity()).apply {
            setContent {
                val uiState = viewModel.state.collectAsState()
                // -1 means that no row is selected.
                val selectedItem = remember { mutableStateOf(-1) }
                val listState = rememberLazyListState()
                AppTheme {
                    RecentSearchContent(
                        listState, this@apply, uiState, selectedItem, this@RecentSearchFragment
                    ).Content()
                }
            }
        }
    }

    fun navigateToRelogin() {
        findNavController().navigate(R.id.reloginFragment)
    }
}
