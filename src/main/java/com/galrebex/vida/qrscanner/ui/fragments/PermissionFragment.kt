/*
 * Base fragment that puts camera work behind the CAMERA runtime permission. Subclasses call
 * requestCameraPermission, which either reports success at once or asks the system. Both paths end
 * in the overridable onCameraPermissionGranted hook.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

abstract class PermissionFragment : Fragment() {

    /**
     * This is registered when the fragment is constructed, because result launchers must be
     * registered before the fragment starts. If the user denies the permission, nothing happens.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult (ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        if (isGranted) {
           onCameraPermissionGranted()
        }
    }

    open fun requestCameraPermission() {
        when {
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                onCameraPermissionGranted()
            }

            else -> {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

  /**
   * Does nothing by default; subclasses override it to start their camera work.
   */
  open fun onCameraPermissionGranted() { }

}
