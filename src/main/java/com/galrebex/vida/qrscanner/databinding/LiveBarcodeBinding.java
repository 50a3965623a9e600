/*
 * Wraps the live_barcode layout, whose root is a ConstraintLayout, without binding any child
 * views, so bind only checks for null and casts the root.
 */
package com.galrebex.vida.qrscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galrebex.vida.qrscanner.R;

public final class LiveBarcodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LiveBarcodeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static LiveBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBarcodeBinding bind(@NonNull View rootView) {
    // Explicit check because @NonNull is not enforced at runtime; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view is not a ConstraintLayout.
    return new LiveBarcodeBinding((ConstraintLayout) rootView);
  }
}
