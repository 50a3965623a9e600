/*
 * Callback that receives a RecentSearchFragment instance to act on.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

public interface RecentSearchFragmentVisitor {
    void visit(RecentSearchFragment fragment);
}
