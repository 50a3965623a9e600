/*
 * Holds typed references to the seven children of the fragment_qr_code_scanner layout under a
 * ConstraintLayout root. These include a CameraX PreviewView and a BarCodeOverlayView from the
 * app's camerax package. inflate builds the tree and passes its root to bind, which looks the
 * children up by id one after another. bind returns a binding only when all seven are found;
 * otherwise it throws NullPointerException naming the first missing id.
 */
package com.galrebex.vida.qrscanner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.galrebex.vida.qrscanner.R;
import com.galrebex.vida.qrscanner.camerax.BarCodeOverlayView;

public final class FragmentQrCodeScannerBinding {

	@NonNull
	private final ConstraintLayout root;

	/**
	 * This field is bound from the camerPreview id, spelled that way in the layout.
	 */
	@NonNull
	public final PreviewView cameraPreview;

	@NonNull
	public final MaterialButton closeButton;

	@NonNull
	public final ComposeView composeView;

	/**
	 * This field is bound from overLay. findChildViewById returns a generic type, so a view of
	 * another type under that id fails with ClassCastException at assignment.
	 */
	@NonNull
	public final BarCodeOverlayView overlay;

	@NonNull
	public final ProgressBar qrProgress;

	/**
	 * This field is bound from the scan_componTxt id.
	 */
	@NonNull
	public final TextView scanComponentText;

	@NonNull
	public final ImageView vector;

	private FragmentQrCodeScannerBinding(@NonNull final ConstraintLayout root,
			@NonNull final PreviewView cameraPreview, @NonNull final MaterialButton closeButton,
			@NonNull final ComposeView composeView,
			@NonNull final BarCodeOverlayView overlay,
			@NonNull final ProgressBar qrProgress, @NonNull final TextView scanComponentText,
			@NonNull final ImageView vector) {
		this.root = root;
		this.cameraPreview = cameraPreview;
		this.closeButton = closeButton;
		this.composeView = composeView;
		this.overlay = overlay;
		this.qrProgress = qrProgress;
		this.scanComponentText = scanComponentText;
		this.vector = vector;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static FragmentQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout params here; addView attaches the root afterwards, so
		// bind receives the layout root rather than the parent.
		View root = inflater.inflate(R.layout.fragment_qr_code_scanner, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentQrCodeScannerBinding bind(@NonNull View rootView) {
		// The first missing view breaks out of the block, leaving its id for the error.
		int id;
		missingId: {
			// Example: with camerPreview, closeBtn and compose_view present but overLay missing,
			// id is left at overLay, and the views from qrProgress onward are never searched.
			id = R.id.camerPreview;
			PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
			if (cameraPreview == null) {
				break missingId;
			}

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

			id = R.id.overLay;
			BarCodeOverlayView overlay = ViewBindings.findChildViewById(rootView, id);
			if (overlay == null) {
				break missingId;
			}

			id = R.id.qrProgress;
			ProgressBar qrProgress = ViewBindings.findChildViewById(rootView, id);
			if (qrProgress == null) {
				break missingId;
			}

			id = R.id.scan_componTxt;
			TextView scanComponentText = ViewBindings.findChildViewById(rootView, id);
			if (scanComponentText == null) {
				break missingId;
			}

			id = R.id.vector;
			ImageView vector = ViewBindings.findChildViewById(rootView, id);
			if (vector == null) {
				break missingId;
			}

			// The root is cast, not looked up, so a top view other than a ConstraintLayout fails
			// with ClassCastException.
			return new FragmentQrCodeScannerBinding((ConstraintLayout) rootView, cameraPreview,
				closeButton, composeView, overlay, qrProgress, scanComponentText, vector);
		}
		// getResourceName gives the full package:type/name form of the id that caused the break.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
