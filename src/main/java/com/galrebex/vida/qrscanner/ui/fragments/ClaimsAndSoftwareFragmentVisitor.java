package com.galrebex.vida.qrscanner.ui.fragments;

/**
 * Callback that receives a ClaimsAndSoftwareFragment instance to act on.
 */
public interface ClaimsAndSoftwareFragmentVisitor {
    void visit(ClaimsAndSoftwareFragment fragment);
}
