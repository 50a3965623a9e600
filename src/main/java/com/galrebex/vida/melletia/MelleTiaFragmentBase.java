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
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class that creates the fragment component and injects {@link MelleTiaFragment}.
 */
public abstract class MelleTiaFragmentBase extends Fragment
		implements GeneratedComponentManager<Object> {

	private ContextWrapper contextWrapper;

	private boolean disableGetContextFix;

	/**
	 * volatile so the unlocked read in getComponentManager sees a fully built manager.
	 */
	private volatile FragmentComponentManager componentManager;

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
	public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
		LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
		return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
	}

	private void initContext() {
		// The wrapper is built once, and later attaches keep it. The check in onAttach compares against
		// this stored wrapper.
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public final FragmentComponentManager getComponentManager() {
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
	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	protected void inject() {
		if (!injected) {
			injected = true;
			MelleTiaFragmentInjector injector = ((MelleTiaFragmentInjector) generatedComponent());
			MelleTiaFragment uncheckedFragment =
					UnsafeCasts.unsafeCast(this);
			injector.inject(uncheckedFragment);
		}
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	@SuppressWarnings("deprecation")
	@CallSuper
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = contextWrapper;
		// The condition holds on first attach, or when FragmentComponentManager.findActivity of the stored wrapper is this same
		// activity. Per its message, Hilt fragments must not be retained.
		Preconditions.checkState(wrapper == null || FragmentComponentManager
				.findActivity(wrapper)
				== activity, "onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained.");
		initContext();
		inject();
	}

	@Override
	@CallSuper
	public void onAttach(Context context) {
		super.onAttach(context);
		initContext();
		inject();
	}

	@Override
	public Context getContext() {
		// Returns null while super.getContext() is null, unless disableGetContextFix is set. In that case the
		// wrapper is built on demand.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initContext();
		return contextWrapper;
	}

}
