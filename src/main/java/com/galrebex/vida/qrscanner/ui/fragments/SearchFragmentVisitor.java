/*
 * Callback that receives a SearchFragment instance to act on.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

public interface SearchFragmentVisitor {
    void visit(SearchFragment fragment);
}
