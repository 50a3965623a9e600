/*
 * Holds typed references for the activity_home layout: a ConstraintLayout root and its
 * FragmentContainerView. inflate creates the tree and passes its root to bind. bind finds the
 * container by id and throws NullPointerException naming that id when it is absent.
 */
package com.galrebex.vida.qrscanner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.galrebex.vida.qrscanner.R;

public final class ActivityHomeBinding {

	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final FragmentContainerView fragmentContainerView;

	private ActivityHomeBinding(@NonNull final ConstraintLayout root,
			@NonNull final FragmentContainerView fragmentContainerView) {
		this.root = root;
		this.fragmentContainerView = fragmentContainerView;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Here the parent only shapes layout params; attaching is done by addView, so bind gets
		// the layout root and not the parent.
		View root = inflater.inflate(R.layout.activity_home, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityHomeBinding bind(@NonNull View rootView) {
		// A missing view breaks out of the block, leaving its id for the error.
		int id;
		missingId: {
			id = R.id.fragmentContainerView;

			FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
			if (fragmentContainerView == null) {
				break missingId;
			}

			// The root is cast rather than looked up, so a layout whose top view is not a
			// ConstraintLayout fails with ClassCastException.
			return new ActivityHomeBinding((ConstraintLayout) rootView, fragmentContainerView);
		}
		// getResourceName turns the numeric id into its package:type/name form for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
