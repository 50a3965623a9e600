/*
 * Base class that binds VolcarsUpdateSetupFragment to a Hilt component. The first attach wraps the
 * host context once and checks that any kept wrapper resolves to the same activity. The component,
 * cast to VolcarsUpdateSetupFragmentVisitor, then visits the fragment once per instance. The
 * component manager is created lazily under a lock and backs both generatedComponent and that
 * visit. getContext and the layout inflater return component-bound wrappers, so context lookups
 * and inflated views reach the component.
 */
package com.galrebex.vida.zallalio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for VolcarsUpdateSetupFragment. It wraps the context, supplies the view model factory and injects its
 * fields once per instance.
 */
public abstract class Hilt_VolcarsUpdateSetupFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Set by injectIfNecessary from the first attached context and kept from then on.
    * onAttach(Activity) checks later hosts against it.
    */
   private ContextWrapper componentContext;
   private final Object componentLock = new Object();
   /**
    * Volatile so the unlocked first check sees a fully built manager.
    */
   private volatile FragmentComponentManager componentManager;
   private boolean disableGetContextFix;
   /**
    * Only inject changes this, and only to true, so the visit happens at most once.
    */
   private boolean injected = false;

   private void injectIfNecessary() {
      // The wrapper is made once and kept after detach. The fix flag is read from the same context
      // here and stays false until then.
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Each inflation uses a clone bound to a new wrapper, so inflated views see the component
      // context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // inject casts this same object to the visitor interface.
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // by viewModels() and similar calls take this factory. View models the component knows are
      // built by it, and others go to the wrapped default.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final FragmentComponentManager getComponentManager() {
      // Double-checked locking so the manager is created only once.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Runs at most once, inside componentLock. Subclasses may override it to return a different
    * manager.
    */
   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      // The flag is set before visiting, so repeated attaches or both onAttach overloads inject
      // only once.
      if (!this.injected) {
         this.injected = true;
         ((VolcarsUpdateSetupFragmentVisitor)this.generatedComponent()).visit((VolcarsUpdateSetupFragment)UnsafeCasts.unsafeCast(this));
      }

   }

   /**
    * Example: attached to activity A, detached, then attached to B. findActivity on the kept
    * wrapper yields A, valid turns false, and checkState throws before injecting.
    */
   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.componentContext;
      boolean valid = true;
      boolean sameActivity;
      // A wrapper left by a previous attach must resolve to this activity. Attaching to a
      // different one fails the state check.
      if (wrapper != null) {
         if (FragmentComponentManager.findActivity(wrapper) == activity) {
            sameActivity = true;
         } else {
            sameActivity = false;
         }
      } else {
         sameActivity = true;
      }

      if (!sameActivity) {
         valid = false;
      }

      Preconditions.checkState(valid, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.injectIfNecessary();
      this.inject();
   }

   /**
    * Fragment's own onAttach(Context) calls the activity overload when hosted by an activity. The
    * check and injection so usually happen there, and these calls then do nothing.
    */
   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.injectIfNecessary();
      this.inject();
   }

   @Override
   public Context getContext() {
      // Null before the first attach. When the flag is disabled, the stored wrapper is returned
      // even once detached.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      this.injectIfNecessary();
      return this.componentContext;
   }
}
