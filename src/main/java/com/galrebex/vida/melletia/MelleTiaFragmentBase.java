package com.galrebex.vida.melletia;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.v0_2;

/**
 * Hilt base class that creates the fragment component and injects {@link MelleTiaFragment}.
 */
public abstract class MelleTiaFragmentBase extends Fragment
		implements bg.b_2 {

	private ContextWrapper contextWrapper;

	private boolean isGeneratedContext;

	/**
	 * volatile so the unlocked read in getComponentManager sees a fully built manager.
	 */
	private volatile dagger.hilt.android.internal.managers.f_2 componentManager;

	private final Object componentLock =
			new Object();

	/**
	 * Lets injection happen once per instance, even though both attach callbacks call inject.
	 */
	private boolean injected = false;

	MelleTiaFragmentBase() {
		super();
	}

	MelleTiaFragmentBase(@LayoutRes final int contentLayoutId) {
		super(contentLayoutId);
	}

	@Override
	public LayoutInflater D0(@Nullable Bundle savedInstanceState) {
		LayoutInflater result = super.D0(savedInstanceState);
		return result.cloneInContext(dagger.hilt.android.internal.managers.f_2.c(result, this));
	}

	private void initContext() {
		// The wrapper is built once, and later attaches keep it. The check in q0 compares against
		// this stored wrapper.
		if (contextWrapper == null) {
			contextWrapper = dagger.hilt.android.internal.managers.f_2.b(super.w(), this);
			isGeneratedContext = vf.a_2.a(super.w());
		}
	}

	public final dagger.hilt.android.internal.managers.f_2 getComponentManager() {
		if (componentManager == null) {
			// The second null check under the lock stops two threads from each creating a manager.
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	/**
	 * Creates the component manager. This method can be overridden to return a different component
	 * manager if a different one is needed.
	 */
	protected dagger.hilt.android.internal.managers.f_2 createComponentManager() {
		return new dagger.hilt.android.internal.managers.f_2(this);
	}

	protected void inject() {
		if (!injected) {
			injected = true;
			MelleTiaFragmentInjector injector = ((MelleTiaFragmentInjector) e());
			MelleTiaFragment uncheckedFragment =
					(MelleTiaFragment) bg.d_2.a(this);
			injector.inject(uncheckedFragment);
		}
	}

	@Override
	public final Object e() {
		return getComponentManager().e();
	}

	@Override
	public v0_2.b_2 k() {
		return yf.a_2.b(this, super.k());
	}

	@Override
	@SuppressWarnings("deprecation")
	@CallSuper
	public void q0(Activity activity) {
		super.q0(activity);
		ContextWrapper wrapper = contextWrapper;
		// The condition holds on first attach, or when f_2.d of the stored wrapper is this same
		// activity. Per its message, Hilt fragments must not be retained.
		bg.c_2.c(wrapper == null || dagger.hilt.android.internal.managers.f_2
				.d(wrapper)
				== activity, "onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained.");
		initContext();
		inject();
	}

	@Override
	@CallSuper
	public void r0(Context context) {
		super.r0(context);
		initContext();
		inject();
	}

	@Override
	public Context w() {
		// Returns null while super.w() is null, unless isGeneratedContext is set. In that case the
		// wrapper is built on demand.
		if (super.w() == null && !isGeneratedContext) {
			return null;
		}
		initContext();
		return contextWrapper;
	}

}
