/*
 * Reads VIN text from a live camera preview and passes the chosen VIN back to the previous
 * navigation destination. CameraManager writes recognised text into the view model's message
 * LiveData, which onViewCreated observes. Each reading is shown on screen, checked against a
 * two-letter prefix list loaded in onCreate and against ImageUtils.isValidVin, then added to
 * scannedResults. pickVin decides when one reading has repeated often enough to be returned.
 * onDestroyView stops the camera and clears the collected readings.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import camera.CameraManager
import com.google.firebase.remoteconfig.ktx.get
import com.galrebex.vida.core.model.FirebaseRemoteModel
import com.galrebex.vida.qrscanner.databinding.FragmentTextRecognitionBinding
import com.galrebex.vida.qrscanner.ui.HomeActivity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.qrscanner.utils.ImageUtils
import app.component.ComponentInfoViewModel
import timber.log.Timber

class TextRecognitionFragment : PermissionFragment() {

    private var _binding: FragmentTextRecognitionBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding get() = _binding!!
    private lateinit var cameraManager: CameraManager
    private val viewModel: ComponentInfoViewModel by viewModels()
    private var modelNames: List<String> = emptyList()
    private val scannedResults = mutableListOf<String>()

    companion object {
          const val maxItems :Int = 8
      }
    // Función para elegir VIN correcto
    private fun pickVin(vins: List<String>): String {
        // Counts each distinct reading, and groupingBy keeps the order in which readings were
        // first seen, so on a tie the earliest reading wins. With maxItems at 8 the threshold is
        // 3, so a reading must appear at least four times: for example, [A,A,A,B,A] gives A. If no
        // reading qualifies, an empty string is returned.
        val grouped = vins.groupingBy { it }.eachCount()

        val filteredMin = grouped.filter { it.value >= maxItems-5 }
        val filteredMax = filteredMin.filter { it.value > maxItems-5 }

        // Elegir el único VIN que se repitió más de 3 veces
        return filteredMax.keys.firstOrNull()?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the host is not a HomeActivity, the key is missing or the JSON is malformed, the call
        // fails and onFailure falls back to the built-in prefix list.
        val remoteVinPrefix = runCatching<FirebaseRemoteModel>{
            val appRemoteConfig = (requireActivity() as HomeActivity).remoteConfig
            val vinPrefixString = appRemoteConfig["vinPrefix"].asString()
            Json.decodeFromString<FirebaseRemoteModel>(vinPrefixString)
        }

        remoteVinPrefix.onSuccess {
            modelNames = it.vinModels.map { list -> list.model }
        }

        remoteVinPrefix.onFailure { error ->
            val defaultVinPrefix ="""{"vinModels":[{"model":"YV"},{"model":"PN"},{"model":"LV"},{"model":"LY"},{"model":"7J"},{"model":"LP"},{"model":"YS"}]}"""
            modelNames = Json.decodeFromString<FirebaseRemoteModel>(defaultVinPrefix).vinModels.map { it.model }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTextRecognitionBinding.inflate(inflater, container, false)
        binding.closeBtn.setOnClickListener {
            findNavController().navigateUp()
        }
        cameraManager = CameraManager(
            context = this,
            previewView = binding.viewfinder,
            lifecycleOwner = this,
            message = viewModel.message,
            imageDimensions = viewModel.dimensions,

        )

        // Failures when starting the camera are swallowed; the screen still appears but receives
        // no readings.
        runCatching {
            cameraManager.startCamera()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner so the observer is removed along with the view, and
        // binding is never touched after it is set to null.
        viewModel.message.observe(viewLifecycleOwner) { foundText ->
              binding.scanedTxt.setText(foundText)
            // slice throws on text shorter than two characters; runCatching turns that into false,
            // so short readings are ignored.
            runCatching {
                modelNames.contains(foundText.slice(0..1))
            }.getOrDefault(false).also { hasKnownPrefix ->
                if (hasKnownPrefix && ImageUtils.isValidVin(foundText)) {
                    runCatching {
                        Timber.d("Result $foundText")
                        if (ImageUtils.isValidVin(foundText)){
                            scannedResults.add(foundText)  // 📥 Añade el vin leido

                            val vin = pickVin(scannedResults)

                            if (ImageUtils.isValidVin(vin)){
                                Timber.d("ResultFinal $scannedResults")
                                val navController = findNavController()
                                // The calling screen reads vinNumber from its own savedStateHandle
                                // once navigateUp returns to it.
                                navController.previousBackStackEntry?.savedStateHandle?.set("vinNumber", vin)
                                navController.navigateUp()
                            }else{
                                scannedResults.remove(vin)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cameraManager.stopCamera()
        _binding = null
        // scannedResults outlives the view, so it is cleared here so that a recreated view starts
        // counting from zero.
        scannedResults.clear()
    }
}
