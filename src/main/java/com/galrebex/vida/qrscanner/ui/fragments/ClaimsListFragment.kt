/*
 * Shows the user's claims in a Compose screen and sends them to re-login when their session is
 * gone. In onCreate it collects the view model's userSession flow: each true value loads the claim
 * list and each false value navigates to the relogin destination. onCreateView builds a
 * ComposeView whose ClaimListComponent reads the same view model, so both paths share its state.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import headerview.HeaderView
import headerview.ProvideWindowSizeClass
import com.galrebex.vida.qrscanner.R
import qrscanner.component.ClaimListComponent
import com.galrebex.vida.qrscanner.viewmodel.ClaimListViewModel
import theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * This fragment allows the user to see which claims are associated with his/her login
 */
@AndroidEntryPoint
class ClaimsListFragment : Hilt_ClaimsListFragment() {
    /**
     * Scoped to this fragment, so the session observer and the composable list use one instance.
     */
    private val viewModel: ClaimListViewModel by viewModels()

    /**
     * Called from the session collector whenever userSession emits false.
     */
    fun navigateToRelogin() {
        findNavController().navigate(R.id.reloginFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launched in onCreate on the fragment's lifecycle, so the collector survives view
        // recreation.
        lifecycleScope.launch {
            // Collection pauses when the fragment drops below STARTED and restarts on return, so
            // getListOfComponent runs again for each emission, including after coming back to this screen.
            viewModel.userSession.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                // A true session triggers loading of the list that ClaimListComponent renders.
                if (it) {
                    viewModel.getListOfComponent()
                } else {
                    navigateToRelogin()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The window size class it supplies is passed on to ClaimListComponent.
                    ProvideWindowSizeClass(activity = requireActivity()) { windowSizeClass ->
                        Column {
                            // Resolved against the ComposeView, not the fragment
                            val navController = findNavController()
                            // Header back action pops one destination using the controller
                            // captured above.
                            HeaderView(title = "") {
                                navController.navigateUp()
                            }

                            // This second lookup is also made inside the ComposeView.
                            ClaimListComponent(
                                findNavController(),
                                viewModel,
                                windowSizeClass,
                            )
                        }
                    }
                }
            }
        }
    }
}
