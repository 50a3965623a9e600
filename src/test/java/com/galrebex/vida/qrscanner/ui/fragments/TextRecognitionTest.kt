/*
 * Checks that a VIN read by the text scanner ends up in the search field. The test grants the
 * camera permission and opens the scanner from the Home screen. It then posts readings into the
 * ComponentInfoViewModel held by the scanner fragment's provider and watches the nav destination.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.StandIn
import app.component.ComponentInfoViewModel
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TextRecognitionTest {
    @Test
    fun aVinReadFourTimesWithAKnownPrefixGoesToTheSearchField() {
        StandIn.signIn("jdoe")
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        ActivityScenario.launch(HomeActivity::class.java).use { scenario ->
            scenario.onActivity { home ->
                home.findViewById<View>(R.id.scan_vin_button)!!.performClick()
                ShadowLooper.idleMainLooper()
                val nav = Navigation.findNavController(home, R.id.fragmentContainerView)
                assertEquals(R.id.textRecognitionFragment, nav.currentDestination?.id)
                val scanner = (home.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment)
                    .childFragmentManager.primaryNavigationFragment!!
                // Where the camera's recogniser posts its readings.
                val readings = ViewModelProvider(scanner)[ComponentInfoViewModel::class.java].message
                // Each reading is posted four times, idling the looper after each post so every
                // value is observed.
                val read = { text: String -> repeat(4) { readings.value = text; ShadowLooper.idleMainLooper() } }
                read("ZZ1LZ56D9Y2345678")
                read("YV1LZ56D9Y234567")
                // A 17-character reading starting ZZ1 and a 16-character one starting YV1 both
                // leave the scanner open.
                assertEquals(R.id.textRecognitionFragment, nav.currentDestination?.id)
                read("YV1LZ56D9Y2345678")
                assertEquals(R.id.searchFragment, nav.currentDestination?.id)
                // A 17-character reading starting YV1 returns to searchFragment and fills the
                // field.
                assertEquals("YV1LZ56D9Y2345678", home.findViewById<EditText>(R.id.vinNumberEditText)!!.text.toString())
            }
        }
    }
}
