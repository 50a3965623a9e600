/*
 * Callback that receives a SoftwareDetailFragment instance to act on.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

public interface SoftwareDetailFragmentVisitor {
    void visit(SoftwareDetailFragment fragment);
}
