/*
 * Hooks the fragment into Hilt injection. On attach it wraps the host context together with this
 * fragment, then passes the concrete ClaimsAndSoftwareFragment to the generated component's visit
 * method. The component manager and the wrapped context are each created lazily and once.
 * getContext returns the wrapper, and both the layout inflater and the default ViewModel factory
 * go through Hilt so they use the same component.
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

public abstract class Hilt_ClaimsAndSoftwareFragment extends PermissionFragment implements GeneratedComponentManager<Object> {
   private ContextWrapper componentContext;
   private final Object componentLock = new Object();
   private volatile FragmentComponentManager componentManager;
   private boolean disableGetContextFix;
   /**
    * Is set before visit is called, so injection runs at most once per instance even though both
    * onAttach overloads call inject. A visit that throws is not retried.
    */
   private boolean injected = false;

   /**
    * Builds the wrapper only while componentContext is null, and nothing resets it, so later
    * attaches keep the first wrapper. It also reads the context-fix flag from the same base
    * context.
    */
   private void injectIfNecessary() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   /**
    * Clones the inflater into a context that wraps it with this fragment, so inflated views
    * receive that wrapper as their context.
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
    * Wraps the superclass default factory with Hilt's fragment factory.
    */
   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * The volatile field lets a thread that sees a non-null manager outside the lock also see it
    * fully built, and createComponentManager runs once per instance.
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
         ((ClaimsAndSoftwareFragmentVisitor)this.generatedComponent()).visit((ClaimsAndSoftwareFragment)UnsafeCasts.unsafeCast(this));
      }

   }

   /**
    * Passes on the first attach, when there is no wrapper yet. After that, the activity found from
    * the existing wrapper must be the same object as the new activity, or checkState fails with
    * the given message.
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
      // super.onAttach runs first, so the base context is the new host when the wrapper is built.
      this.injectIfNecessary();
      this.inject();
   }

   /**
    * Until a wrapper exists the flag is false, so a missing base context yields null. With the fix
    * disabled, the wrapper cached from an earlier attach is returned even after detach.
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
