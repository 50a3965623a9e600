/*
 * Fragment where the user types a VIN, or a licence plate when that search is enabled, or gets one
 * passed back from the scan screen, then looks up the vehicle. A search click first reads one
 * value of the session flow. If the session is valid it passes the text to validateVin. The view
 * model answers through the isVinFound, isVinOrLicensePlate and isLicensePlate flows. A true from
 * the first two starts getVinInfo, which renders each lookup state into composeView and navigates
 * to the claims screen on success. The lateinit binding is shared by every callback, so none of
 * them may run before onCreateView.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.claim.state.ClaimDetailState
import app.qrscanner.utils.ImageUtils
import app.qrscanner.utils.setDialogMessage
import app.qrscanner.utils.setDialogTitle
import com.galrebex.vida.qrscanner.R
import qrscanner.component.DialogProgress
import com.galrebex.vida.qrscanner.databinding.FragmentSearchBinding
import com.galrebex.vida.qrscanner.ui.LoginActivity
import com.galrebex.vida.qrscanner.viewmodel.VehicleInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Search Fragment.
 * Displays the search box UI where the VINs can be entered.
 * Gets VIN, Vehicle information and displays on UI.
 */
@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment(), View.OnClickListener {

    companion object

    /**
     * Created with this fragment as owner, so its flows outlive view recreation but not the
     * fragment itself.
     */
    private val viewModel by viewModels<VehicleInfoViewModel>()

    /**
     * Overrides the base class hook and opens the text recognition destination with no arguments.
     */
    override fun onCameraPermissionGranted() {
        val action =
            SearchFragmentDirections.actionSearchFragmentToTextRecognitionFragment()
        findNavController().navigate(action)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called only from the logout confirmation, before LoginActivity is started.
     */
    private fun resetViewModel() {
        viewModel.clearPreferenceData()
    }

    /* --------------- getting the vin info using viewmodel--------------- */
    private fun getVinInfo() {
        // Runs in the fragment's lifecycleScope, not the view's, and each call starts another
        // collector over a fresh lookup flow for the current text.
        lifecycleScope.launch {
            viewModel
                .getSearchVehicleInfo(binding.vinNumberEditText.text.toString())
                .collect { vehicleInfoState ->
                    binding.apply {
                        // Disposes the composition when the view tree's lifecycle is destroyed, so
                        // content set here does not outlive the view.
                        composeView.setViewCompositionStrategy(
                            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                        )
                        // Each emitted state replaces the whole content. A Loading dialog
                        // therefore disappears as soon as the next state arrives.
                        composeView.setContent {
                            when (vehicleInfoState) {
                                ClaimDetailState.Idle -> {
                                    //NO-OP
                                }
                                // Run once for this state, not on every recomposition.
                                is ClaimDetailState.Success -> LaunchedEffect(vehicleInfoState) {
                                    // The vehicle is stored before navigating. The VIN argument
                                    // comes from provisioningInfo and is null when that info is
                                    // absent.
                                    viewModel.addVehichle(vehicleInfoState.data)
                                    val action =
                                        SearchFragmentDirections.actionSearchFragmentToClaimsAndSoftwareFragment(vehicleInfoState.data.provisioningInfo?.vin)
                                    findNavController().navigate(action)
                                }
                                is ClaimDetailState.Error -> {
                                    // Writes to the layout's text field rather than composing
                                    // anything. A null messageRes falls back to the generic error
                                    // string.
                                    binding.vinNumberTxtInLyt.text =
                                        composeView.resources.getString(
                                            vehicleInfoState.messageRes ?: R.string.kGenerikErrorMessage
                                        )
                                }
                                ClaimDetailState.Failure -> {
                                    binding.vinNumberTxtInLyt.text =
                                        composeView.resources.getString(R.string.kGenerikErrorMessage)
                                }
                                is ClaimDetailState.Loading -> {
                                    DialogProgress(visible = true) {}
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Public, and used by the search button when the session value is false.
     */
    fun navigateToRelogin() {
        findNavController().navigate(R.id.reloginFragment)
    }

    /**
     * Set in onCreateView. Any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSearchBinding

    /**
     * Override onCreate lifecycle method.
     * Updates the search hint depending on whether license plate search is enabled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STARTED is only reached after onCreateView, so binding exists when the hint is written.
        // Collection stops below STARTED and restarts when the fragment is started again.
        lifecycleScope.launch {
            viewModel.liscencePlateEnabled.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                if (it) {
                    binding.vinNumberEditText.hint = getString(R.string.kSearchVinAndLicense)
                } else {
                    binding.vinNumberEditText.hint = getString(R.string.kSearchVIN)
                }
            }
        }
    }

    /**
     * Sets up the observers and the search button once the view is created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Another destination returns a scanned VIN by setting the "vinNumber" key on this entry's
        // saved state.
        val backStackEntry = findNavController().currentBackStackEntry
        val savedStateHandle = backStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<String>("vinNumber")?.observe(viewLifecycleOwner) {
            it?.let {
                binding.vinNumberEditText.setText(
                    ImageUtils.normalizeVin(it.uppercase()).replace("O", "0").replace("I", "1")
                )
                // Removing the key stops the same value from being applied again when the observer
                // re-attaches after view recreation.
                savedStateHandle.remove<String>("vinNumber")
            }
        }
        //Observing the VIN validity --> To search or show an error
        viewLifecycleOwner.lifecycleScope.launch {
            // These collectors run only while RESUMED. A true from isVinFound or
            // isVinOrLicensePlate clears the error and starts a lookup, so each true emission from
            // either flow starts one.
            launch {
                viewModel.isVinFound.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                    .collect {
                        if (it) {
                            binding.vinNumberTxtInLyt.text = null
                            getVinInfo()
                        } else {
                            binding.vinNumberTxtInLyt.text = resources.getString(R.string.kInvalidVin)
                        }
                    }
            }
            launch {
                viewModel.isVinOrLicensePlate.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                    .collect{
                        if(it){
                            binding.vinNumberTxtInLyt.text = null
                            getVinInfo()
                        } else {
                            binding.vinNumberTxtInLyt.text = resources.getString(R.string.kInvalidVin)
                        }
                    }
            }
            // A true here shows the licence-plate message instead of searching.
            launch {
                viewModel.isLicensePlate
                    .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collect {
                        if (it) {
                            binding.vinNumberTxtInLyt.text =
                                resources.getString(R.string.kIsLicencePlateEnbled)
                        } else {
                            binding.vinNumberTxtInLyt.text = resources.getString(R.string.kInvalidVin)
                        }
                    }
            }
        }
        //Search Button Click Logic and Validation
        val searchButton = binding.searchBtn
        // Local to this view instance and changed only on accepted clicks. With clicks at 1000,
        // 1300 and 1501 ms, the 1300 click is dropped because 300 is not greater than 500. The
        // 1501 click runs because 501 is.
        var prevTime = 0L
        searchButton.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - prevTime > 500) {
                prevTime = currentTime
                lifecycleScope.launch {
                    // true runs the search with the current text. false sends the user to the
                    // relogin destination. Only the state at click time is taken.
                    viewModel.userSession.take(1).collect {
                        if (it) {
                            // The result does not come back here. It arrives through the three
                            // flows collected above.
                            viewModel.validateVin(binding.vinNumberEditText.text.toString())
                        } else {
                            navigateToRelogin()
                        }
                    }
                }
            }
        }
    }

    /**
     * Click handling
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.logout_button -> {
                // The dialog cannot be cancelled, so only OK or Cancel closes it.
                requireActivity().let {
                    MaterialAlertDialogBuilder(it).apply {
                        setDialogTitle(resources.getString(R.string.kConfirmationTitle))
                        setDialogMessage(resources.getString(R.string.kLogoutConfirmation))
                        setView(null)
                        setCancelable(false)
                        setIcon(0)
                        setPositiveButton(R.string.kOK) { dialog, _ ->
                            dialog.dismiss()
                            // Preferences are cleared first. The activity then finishes after
                            // starting LoginActivity, so back does not return to this screen.
                            resetViewModel()
                            val loginIntent = Intent(requireContext(), LoginActivity::class.java)
                            startActivity(loginIntent)
                            requireActivity().finishAfterTransition()
                        }
                        setNegativeButton(R.string.kCancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                    }.create().show()
                }
            }

            R.id.scan_vin_button -> {
                requestCameraPermission()
            }

            R.id.recentSearchBtn -> {
                // Navigation throws IllegalArgumentException when the action is unknown from the
                // current destination, for example on a second tap after navigating. runCatching
                // swallows that and any other failure.
                runCatching {
                    findNavController().navigate(SearchFragmentDirections.actionSearchFragmentToRecentSearchFragment())
                }
            }

            R.id.clearTxtBtn -> {
                // Each emission restores the hint for the current mode and empties the field.
                // Emptying the field fires onTextChanged, which hides the search and clear
                // buttons.
                lifecycleScope.launch {
                    viewModel.liscencePlateEnabled.collect {
                        if (it) {
                            binding.vinNumberEditText.hint=getString(R.string.kSearchVinAndLicense)
                        } else {
                            binding.vinNumberEditText.hint = getString(R.string.kSearchVIN)
                        }
                        binding.vinNumberEditText.setText("")
                    }
                }
            }
        }
    }


    /**
     * Override onCreateView lifecycle method.
     * initializes search layout and click listeners
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSearchBinding.inflate(
            inflater,
            container,
            false
        ).also { fragmentSearchBinding ->
            //set on Click Listeners
            fragmentSearchBinding.apply {
                scanVinButton.setOnClickListener(this@SearchFragment)
                logoutButton.setOnClickListener(this@SearchFragment)
                recentSearchBtn.setOnClickListener(this@SearchFragment)
                clearTxtBtn.setOnClickListener(this@SearchFragment)
                textView.text = resources.getString(R.string.app_name)
                vinNumberEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                // Typed letters are uppercased as they are entered, which matches the uppercase
                // handling of scanned VINs.
                vinNumberEditText.filters = arrayOf(InputFilter.AllCaps())
                vinNumberEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        //no-op
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Any edit removes the previous validation or lookup error.
                        binding.vinNumberTxtInLyt.text = null
                        if(s.toString().isNotEmpty()){
                            binding.searchBtn.visibility=View.VISIBLE
                            binding.clearTxtBtn.visibility= View.VISIBLE
                        } else {
                            // INVISIBLE keeps the search button's layout space, while GONE removes
                            // the clear button from the layout.
                            binding.searchBtn.visibility= View.INVISIBLE
                            binding.clearTxtBtn.visibility= View.GONE
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                        //no-op
                    }
                })
            }
        }
        return binding.root
    }
}
