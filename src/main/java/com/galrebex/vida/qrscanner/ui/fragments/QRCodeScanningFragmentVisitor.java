/*
 * Callback that receives a QRCodeScanningFragment instance to act on.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

public interface QRCodeScanningFragmentVisitor {
    void visit(QRCodeScanningFragment fragment);
}
