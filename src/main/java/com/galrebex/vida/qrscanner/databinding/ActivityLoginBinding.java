/*
 * Holds typed references to four child views of the activity_login layout under a ConstraintLayout
 * root. inflate builds the tree and passes its root to bind. bind looks up imageView,
 * login_button, logo and textView in that order and returns a binding only when all four exist.
 */
package com.galrebex.vida.qrscanner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galrebex.vida.qrscanner.R;

public final class ActivityLoginBinding {

	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final ImageView imageView;

	@NonNull
	public final Button loginButton;

	/**
	 * This is a second ImageView, found under the logo id rather than imageView.
	 */
	@NonNull
	public final ImageView logo;

	@NonNull
	public final TextView textView;

	private ActivityLoginBinding(@NonNull final ConstraintLayout root,
			@NonNull final ImageView imageView, @NonNull final Button loginButton,
			@NonNull final ImageView logo,
			@NonNull final TextView textView) {
		this.root = root;
		this.imageView = imageView;
		this.loginButton = loginButton;
		this.logo = logo;
		this.textView = textView;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Here the parent only supplies layout params; addView attaches the root afterwards, so
		// bind receives the layout root itself.
		View root = inflater.inflate(R.layout.activity_login, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityLoginBinding bind(@NonNull View rootView) {
		// The first missing view breaks out of the block, leaving its id for the error.
		int id;
		// Order matters only for the error. If imageView and login_button are present but logo and
		// textView are both missing, id stops at logo and the message names logo.
		missingId: {
			id = R.id.imageView;
			ImageView imageView = ViewBindings.findChildViewById(rootView, id);
			if (imageView == null) {
				break missingId;
			}

			id = R.id.login_button;
			Button loginButton = ViewBindings.findChildViewById(rootView, id);
			if (loginButton == null) {
				break missingId;
			}

			id = R.id.logo;
			ImageView logo = ViewBindings.findChildViewById(rootView, id);
			if (logo == null) {
				break missingId;
			}

			id = R.id.textView;
			TextView textView = ViewBindings.findChildViewById(rootView, id);
			if (textView == null) {
				break missingId;
			}

			return new ActivityLoginBinding((ConstraintLayout) rootView, imageView, loginButton,
				logo, textView);
		}
		// The id left by the break is resolved to its resource name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
