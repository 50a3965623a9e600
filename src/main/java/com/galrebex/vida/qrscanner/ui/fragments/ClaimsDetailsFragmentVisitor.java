/*
 * Callback that receives a ClaimsDetailsFragment instance to act on.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

public interface ClaimsDetailsFragmentVisitor {
    void visit(ClaimsDetailsFragment fragment);
}
