/*
 * Holds typed references to the views of the activity_auth layout. inflate builds the view tree
 * and hands it to bind, which looks up each child by id and throws when one is missing. The root
 * is a SwipeRefreshLayout, and that one view fills both root and swipeRefreshLayout.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrebex.vida.qrscanner.R;

public final class ActivityAuthBinding {

	@NonNull
	private final SwipeRefreshLayout root;

	@NonNull
	public final ComposeView composeView;

	@NonNull
	public final ProgressBar progressBar;

	/**
	 * This is the same object as root; bind casts rootView once for each field.
	 */
	@NonNull
	public final SwipeRefreshLayout swipeRefreshLayout;

	@NonNull
	public final WebView webView;

	private ActivityAuthBinding(@NonNull final SwipeRefreshLayout root,
			@NonNull final ComposeView composeView,
			@NonNull final ProgressBar progressBar,
			@NonNull final SwipeRefreshLayout swipeRefreshLayout,
			@NonNull final WebView webView) {
		this.root = root;
		this.composeView = composeView;
		this.progressBar = progressBar;
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.webView = webView;
	}

	@NonNull
	public SwipeRefreshLayout getRoot() {
		return root;
	}

	@NonNull
	public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// With attachToRoot false, a non-null parent still supplies layout params. The view is
		// added separately so that bind always receives the layout's root rather than the parent.
		View root = inflater.inflate(R.layout.activity_auth, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityAuthBinding bind(@NonNull View rootView) {
		// The first missing view breaks out of the block, leaving its id for the error.
		int id;
		missingId: {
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

			// There is no lookup here: the root view is the SwipeRefreshLayout, and a root of any
			// other type fails with ClassCastException.
			SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

			id = R.id.webView;
			WebView webView = ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			return new ActivityAuthBinding((SwipeRefreshLayout) rootView, composeView,
				progressBar, swipeRefreshLayout, webView);
		}
		// For example, when progress1 and webView are both absent, id still holds progress1, so
		// only that name is reported.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
