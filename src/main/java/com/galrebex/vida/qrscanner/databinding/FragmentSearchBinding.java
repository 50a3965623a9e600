/*
 * Binds the fragment_search layout to typed fields, one for each of its twelve required child
 * views. inflate reads the layout without attaching it, optionally adds it to a parent, then hands
 * the root to bind. bind looks each view up by ID in a fixed order and builds the binding only
 * when all of them are found. The first absent view stops the lookups and raises a
 * NullPointerException carrying that view's resource name, so a binding never holds a partial set
 * of views. The root must be a ScrollView, because bind casts it.
 */
package com.galrebex.vida.qrscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.galrebex.vida.qrscanner.R;

public final class FragmentSearchBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageButton clearTxtBtn;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout customEditTextLyt;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final MaterialButton recentSearchBtn;

  @NonNull
  public final MaterialButton scanVinButton;

  @NonNull
  public final AppCompatImageButton searchBtn;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextInputEditText vinNumberEditText;

  @NonNull
  public final MaterialTextView vinNumberTxtInLyt;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; arguments are
   * stored as given, with no further checks.
   */
  private FragmentSearchBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton clearTxtBtn, @NonNull ComposeView composeView,
      @NonNull ConstraintLayout customEditTextLyt, @NonNull ImageView imageView,
      @NonNull MaterialButton logoutButton, @NonNull MaterialButton recentSearchBtn,
      @NonNull MaterialButton scanVinButton, @NonNull AppCompatImageButton searchBtn,
      @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextInputEditText vinNumberEditText, @NonNull MaterialTextView vinNumberTxtInLyt) {
    this.rootView = rootView;
    this.clearTxtBtn = clearTxtBtn;
    this.composeView = composeView;
    this.customEditTextLyt = customEditTextLyt;
    this.imageView = imageView;
    this.logoutButton = logoutButton;
    this.recentSearchBtn = recentSearchBtn;
    this.scanVinButton = scanVinButton;
    this.searchBtn = searchBtn;
    this.textView = textView;
    this.textView2 = textView2;
    this.vinNumberEditText = vinNumberEditText;
    this.vinNumberTxtInLyt = vinNumberTxtInLyt;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so layout_ attributes
    // on the root are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so the returned View is the layout root rather
    // than the parent; passing parent still lets the root get LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // When true, parent must be non-null; addView places the root after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the error path with id still holding the ID that failed.
    missingId: {
      // The lookup order decides which view is reported: with both clearTxtBtn and searchBtn
      // absent, the message names clearTxtBtn, because it is checked first.
      id = R.id.clearTxtBtn;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // ID, which is what each check below relies on.
      AppCompatImageButton clearTxtBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearTxtBtn == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.customEditTextLyt;
      ConstraintLayout customEditTextLyt = ViewBindings.findChildViewById(rootView, id);
      if (customEditTextLyt == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.logout_button;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.recentSearchBtn;
      MaterialButton recentSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchBtn == null) {
        break missingId;
      }

      id = R.id.scan_vin_button;
      MaterialButton scanVinButton = ViewBindings.findChildViewById(rootView, id);
      if (scanVinButton == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      AppCompatImageButton searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.vinNumberEditText;
      TextInputEditText vinNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (vinNumberEditText == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor means all twelve views were found.
      id = R.id.vinNumberTxtInLyt;
      MaterialTextView vinNumberTxtInLyt = ViewBindings.findChildViewById(rootView, id);
      if (vinNumberTxtInLyt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ScrollView, for
      // example a view inflated from another layout that happens to contain these IDs.
      return new FragmentSearchBinding((ScrollView) rootView, clearTxtBtn, composeView,
          customEditTextLyt, imageView, logoutButton, recentSearchBtn, scanVinButton, searchBtn,
          textView, textView2, vinNumberEditText, vinNumberTxtInLyt);
    }
    // getResourceName returns the full package:type/entry form, so the message names the view's ID
    // rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
