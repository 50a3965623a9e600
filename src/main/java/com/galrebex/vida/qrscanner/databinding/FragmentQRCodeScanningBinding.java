/*
 * Holds typed references to four children of the fragment_q_r_code_scanning layout under a
 * ConstraintLayout root: a close button, a ComposeView, a FrameLayout and an ImageView. inflate
 * builds the tree and hands its root to bind. bind finds the children by id in a fixed order and
 * throws NullPointerException naming the first one absent.
 */
package com.galrebex.vida.qrscanner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.galrebex.vida.qrscanner.R;

public final class FragmentQRCodeScanningBinding {

	@NonNull
	private final ConstraintLayout root;

	/**
	 * This field is found under the closeBtn id, so the field name and the id name differ.
	 */
	@NonNull
	public final MaterialButton closeButton;

	@NonNull
	public final ComposeView composeView;

	@NonNull
	public final FrameLayout rim;

	/**
	 * This field is found under the scan_area id.
	 */
	@NonNull
	public final ImageView scanArea;

	private FragmentQRCodeScanningBinding(@NonNull final ConstraintLayout root,
			@NonNull final MaterialButton closeButton, @NonNull final ComposeView composeView,
			@NonNull final FrameLayout rim,
			@NonNull final ImageView scanArea) {
		this.root = root;
		this.closeButton = closeButton;
		this.composeView = composeView;
		this.rim = rim;
		this.scanArea = scanArea;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static FragmentQRCodeScanningBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentQRCodeScanningBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout params here; addView attaches the root afterwards, so
		// bind always receives the layout root and not the parent.
		View root = inflater.inflate(R.layout.fragment_q_r_code_scanning, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentQRCodeScanningBinding bind(@NonNull View rootView) {
		// The first missing view breaks out of the block, leaving its id for the error.
		int id;
		missingId: {
			// Example: if closeBtn exists but rim and scan_area do not, id stops at rim and the
			// message names rim; scan_area is never looked up.
			id = R.id.closeBtn;
			MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
			if (closeButton == null) {
				break missingId;
			}

			id = R.id.compose_view;
			ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
			if (composeView == null) {
				break missingId;
			}

			id = R.id.rim;
			FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
			if (rim == null) {
				break missingId;
			}

			id = R.id.scan_area;
			ImageView scanArea = ViewBindings.findChildViewById(rootView, id);
			if (scanArea == null) {
				break missingId;
			}

			// The root cast throws ClassCastException if the layout's top view is not a
			// ConstraintLayout.
			return new FragmentQRCodeScanningBinding((ConstraintLayout) rootView, closeButton,
				composeView, rim, scanArea);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
