/*
 * Hosts a Compose screen for a vehicle and reacts to the session state. onCreate starts two
 * coroutines: one collects the userSession flow while the fragment is at least STARTED and loads
 * vehicle details when it emits true or opens relogin when it emits false, and the other refreshes
 * provision details on each start. onCreateView builds a header and ClaimAndSoftwareComponent that
 * share the same view model, with click callbacks that navigate to claims (passing the VIN),
 * software detail or the FAQ graph.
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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import headerview.ProvideWindowSizeClass
import headerview.HeaderView
import com.galrebex.vida.qrscanner.R
import qrscanner.component.ClaimAndSoftwareComponent
import com.galrebex.vida.qrscanner.viewmodel.ClaimAndSoftwareVM
import theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Fragment for Claims and Software.
 */
@AndroidEntryPoint
class ClaimsAndSoftwareFragment : Hilt_ClaimsAndSoftwareFragment() {
    /**
     * Lazily parsed navigation arguments; vinNumber is nullable and is forwarded to the claims
     * destination.
     */
    private val args: ClaimsAndSoftwareFragmentArgs by navArgs()
    /**
     * Scoped to this fragment, so the session collector and the Compose content use one instance.
     */
    private val viewModel: ClaimAndSoftwareVM by viewModels()

    /**
     * Prepares [outState] to be saved before this fragment is killed.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val vin = args.vinNumber
        // A null VIN is written as an empty string rather than omitted from the bundle.
        outState.putString("vin", vin ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            launch {
                // flowWithLifecycle stops collecting below STARTED and collects the upstream flow
                // again on the next start.
                viewModel.userSession
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .collect {
                        if (it) {
                            viewModel.loadVehicleDetails()
                        } else {
                            navigateToRelogin()
                        }
                    }
            }
            launch {
                // The block runs each time the lifecycle reaches STARTED and is cancelled on stop,
                // so details refresh on every return to the foreground.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.refreshProvisionDetail()
                }
            }
        }
    }

    /**
     * Called when the session emits false; navigates by destination id with no arguments.
     */
    fun navigateToRelogin() {
        findNavController().navigate(R.id.reloginFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Uses the activity as context; the heightClass from ProvideWindowSizeClass is passed down
        // for layout.
        return ComposeView(requireActivity()).apply {
            setContent {
                AppTheme {
                    ProvideWindowSizeClass(activity = requireActivity()) { heightClass ->
                        Column {
                            // Navigation is resolved from the compose view itself
                            val navController = findNavController()
                            HeaderView(
                                title = "",
                                onNavigationClick = { navController.navigateUp() },
                            )

                            ClaimAndSoftwareComponent(
                                onClaimClick = {
                                    findNavController().navigate(
                                        ClaimsAndSoftwareFragmentDirections.actionClaimsAndSoftwareFragmentToClaimsFragment(
                                            args.vinNumber
                                        )
                                    )
                                },
                                onSoftwareClick = {
                                    Timber.d("onSoftwareClick")
                                    findNavController().navigate(ClaimsAndSoftwareFragmentDirections.actionClaimsAndSoftwareFragmentToSoftwareDetailFragment())
                                },
                                onFAQClick = {
                                    findNavController().navigate(ClaimsAndSoftwareFragmentDirections.actionClaimsAndSoftwareFragmentToIcupNonicupNavigation())
                                },
                                viewModel = viewModel,
                                heightWindowSizeClass = heightClass
                            )
                        }
                    }
                }
            }
        }
    }
}
