/*
 * Binds the fragment_text_recognition layout to typed fields: a ConstraintLayout root holding a
 * camera PreviewView, a QROverlayView, two TextViews and a close button. inflate reads the layout
 * unattached, optionally adds it to the parent, and passes the root to bind. bind resolves the
 * five children by ID in a fixed order. The first absent child stops the lookups and raises a
 * NullPointerException naming its resource, so a binding exists only when every view does.
 */
package com.galrebex.vida.qrscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galrebex.vida.qrscanner.R;
import com.galrebex.vida.qrscanner.camerax.QROverlayView;

public final class FragmentTextRecognitionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeBtn;

  @NonNull
  public final QROverlayView overlay;

  @NonNull
  public final TextView scanVinLbl;

  @NonNull
  public final TextView scanedTxt;

  @NonNull
  public final PreviewView viewfinder;

  /**
   * Private, so only bind creates instances, and only after all five lookups succeed.
   */
  private FragmentTextRecognitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeBtn, @NonNull QROverlayView overlay,
      @NonNull TextView scanVinLbl, @NonNull TextView scanedTxt, @NonNull PreviewView viewfinder) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.overlay = overlay;
    this.scanVinLbl = scanVinLbl;
    this.scanedTxt = scanedTxt;
    this.viewfinder = viewfinder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root View itself is returned; the parent, if given, only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_text_recognition, parent, false);
    // parent must be non-null when this is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextRecognitionBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id set to the missing view, so closeBtn is reported first if
    // several are absent.
    missingId: {
      id = R.id.closeBtn;
      MaterialButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.overlay;
      QROverlayView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.scanVinLbl;
      TextView scanVinLbl = ViewBindings.findChildViewById(rootView, id);
      if (scanVinLbl == null) {
        break missingId;
      }

      id = R.id.scanedTxt;
      TextView scanedTxt = ViewBindings.findChildViewById(rootView, id);
      if (scanedTxt == null) {
        break missingId;
      }

      id = R.id.viewfinder;
      PreviewView viewfinder = ViewBindings.findChildViewById(rootView, id);
      if (viewfinder == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a ConstraintLayout.
      return new FragmentTextRecognitionBinding((ConstraintLayout) rootView, closeBtn, overlay,
          scanVinLbl, scanedTxt, viewfinder);
    }
    // Turns the integer ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
