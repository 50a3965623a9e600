package com.galrebex.vida.qrscanner.ui.fragments

/**
 * This is passed as UnAuthorizedAlert's onSuccessButton, and invoking it has no effect.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
