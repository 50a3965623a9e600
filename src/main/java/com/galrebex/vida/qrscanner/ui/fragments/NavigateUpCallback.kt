/*
 * Pops the back stack of the navigation graph that owns the given view.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.view.View
import androidx.navigation.findNavController

internal class NavigateUpCallback(private val view: View) : () -> Unit {
    override fun invoke() {
        view.findNavController().navigateUp()
    }
}
