/*
 * Connects ClaimsDetailsFragment to Hilt. Attaching wraps the host context with this fragment and
 * then hands the concrete fragment to the generated component's visit method. The component
 * manager is built lazily under a lock, and the wrapper is built once and kept. Inflated views,
 * getContext and ViewModels created without a named factory all go through Hilt's wrappers.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_ClaimsDetailsFragment extends PermissionFragment implements GeneratedComponentManager<Object> {
   private ContextWrapper componentContext;
   private final Object componentLock = new Object();
   private volatile FragmentComponentManager componentManager;
   private boolean disableGetContextFix;
   /**
    * Set before visit is called, so injection happens at most once per instance, whichever
    * onAttach overload runs. If visit throws, injection is not attempted again.
    */
   private boolean injected = false;

   /**
    * Creates the wrapper only when it is still null, and nothing clears it afterwards. The fix
    * flag is read from the same base context at that moment.
    */
   private void injectIfNecessary() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   /**
    * The cloned inflater uses a context wrapping the original inflater and this fragment, so
    * inflated views see that wrapper.
    */
   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   /**
    * Hilt's fragment factory is layered over the superclass default factory.
    */
   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * Because the field is volatile, a non-null value read outside the lock is fully constructed,
    * and createComponentManager is called once per instance.
    */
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

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((ClaimsDetailsFragmentVisitor)this.generatedComponent()).visit((ClaimsDetailsFragment)UnsafeCasts.unsafeCast(this));
      }

   }

   /**
    * The first attach always passes because no wrapper exists yet. A later attach must find the
    * same activity object behind the existing wrapper, otherwise checkState fails with the given
    * message.
    */
   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.componentContext;
      boolean valid = true;
      boolean sameActivity;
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

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Runs after super.onAttach, so the wrapper is built from the newly attached host.
      this.injectIfNecessary();
      this.inject();
   }

   /**
    * Returns null while the base context is null and the flag is false, which includes any call
    * made before the first wrapper exists. If the fix is disabled, the old wrapper survives detach
    * and is returned.
    */
   @Override
   public Context getContext() {
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      this.injectIfNecessary();
      return this.componentContext;
   }
}
