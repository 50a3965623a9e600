/*
 * Shows a software detail screen as a Compose view inside a fragment. onCreate asks the view model
 * to load the detail, and the composed content redraws from the view model's state, so loading and
 * drawing meet only through that state.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import headerview.HeaderView
import headerview.ProvideWindowSizeClass
import qrscanner.component.SoftwareDetailContent
import com.galrebex.vida.qrscanner.viewmodel.SoftwareDetailVM
import theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SoftwareDetailFragment : Hilt_SoftwareDetailFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireActivity()).apply {

            setContent {
                // Each new state from the view model recomposes the content below.
                val state by viewModel.state.collectAsState()
                AppTheme {
                    ProvideWindowSizeClass(requireActivity()) { heightWindowSizeClass ->

                        Column {
                            // The NavController is looked up from this ComposeView, so the view
                            // must sit inside a navigation host when the back action runs.
                            HeaderView("") { this@apply.findNavController().popBackStack() }
                            SoftwareDetailContent(heightWindowSizeClass, state)
                        }
                    }
                }
            }

        }
    }

    /**
     * Created lazily on first access, so declaring it below onCreateView is fine.
     */
    private val viewModel by viewModels<SoftwareDetailVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // The block runs each time the fragment reaches STARTED and is cancelled when it drops
            // below that state. The detail is therefore requested again on every return to the
            // foreground.
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel.getSoftwareDetail()
            }
        }
    }
}
