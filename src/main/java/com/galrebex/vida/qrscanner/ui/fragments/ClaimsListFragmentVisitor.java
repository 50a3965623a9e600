/*
 * Callback that receives a ClaimsListFragment instance to act on.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

public interface ClaimsListFragmentVisitor {
    void visit(ClaimsListFragment fragment);
}
