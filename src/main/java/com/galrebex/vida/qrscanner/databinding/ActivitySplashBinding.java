/*
 * Wraps the activity_splash layout, whose ConstraintLayout root is the only view it exposes.
 * inflate builds the tree, and bind wraps its root without looking up any child.
 */
package com.galrebex.vida.qrscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galrebex.vida.qrscanner.R;

public final class ActivitySplashBinding {

	@NonNull
	private final ConstraintLayout rootView;

	private ActivitySplashBinding(@NonNull final ConstraintLayout rootView) {
		this.rootView = rootView;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_splash, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivitySplashBinding bind(@NonNull View rootView) {
		// bind checks no child ids. It fails only on a null rootView, reported with the message
		// rootView, or on a root that is not a ConstraintLayout.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new ActivitySplashBinding((ConstraintLayout) rootView);
	}
}
