/*
 * Callback that receives a ReloginFragment instance to act on.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

public interface ReloginFragmentVisitor {
    void visit(ReloginFragment fragment);
}
