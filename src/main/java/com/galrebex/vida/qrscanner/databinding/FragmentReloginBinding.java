/*
 * Holds typed references to the fragment_relogin layout: a ConstraintLayout root with a
 * ComposeView, a ProgressBar and a WebView. inflate builds the tree and passes its root to bind.
 * bind checks compose_view, progress1 and webView in that order and throws NullPointerException
 * for the first one absent.
 */
package com.galrebex.vida.qrscanner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galrebex.vida.qrscanner.R;

public final class FragmentReloginBinding {

	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final ComposeView composeView;

	/**
	 * This field is bound from the progress1 id.
	 */
	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final WebView webView;

	private FragmentReloginBinding(@NonNull final ConstraintLayout root,
			@NonNull final ComposeView composeView,
			@NonNull final ProgressBar progressBar,
			@NonNull final WebView webView) {
		this.root = root;
		this.composeView = composeView;
		this.progressBar = progressBar;
		this.webView = webView;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static FragmentReloginBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentReloginBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout params here; addView attaches the root afterwards, so
		// bind always receives the layout root itself.
		View root = inflater.inflate(R.layout.fragment_relogin, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentReloginBinding bind(@NonNull View rootView) {
		// The first missing view breaks out of the block, leaving its id for the error.
		int id;
		missingId: {
			// Example: if compose_view is missing, the break happens at once, and the message
			// names compose_view even when webView is missing too.
			id = R.id.compose_view;
			ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
			if (composeView == null) {
				break missingId;
			}

			id = R.id.progress1;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.webView;
			WebView webView = ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			// The root cast fails with ClassCastException if the layout's top view is not a
			// ConstraintLayout.
			return new FragmentReloginBinding((ConstraintLayout) rootView, composeView, progressBar,
				webView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
