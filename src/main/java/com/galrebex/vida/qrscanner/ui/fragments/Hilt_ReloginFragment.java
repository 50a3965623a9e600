/*
 * Connects ReloginFragment, a direct Fragment subclass, to Hilt. On attach the host context is
 * wrapped with this fragment, and the concrete fragment is passed to the generated component's
 * visit method. The component manager and the wrapper are each built lazily and once. getContext,
 * inflation and the default ViewModel factory are routed through Hilt.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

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

public abstract class Hilt_ReloginFragment extends Fragment implements GeneratedComponentManager<Object> {
   private ContextWrapper componentContext;
   private final Object componentLock = new Object();
   private volatile FragmentComponentManager componentManager;
   private boolean disableGetContextFix;
   /**
    * Set before visit is called, so injection runs at most once per instance whichever onAttach
    * overload calls it. A visit that throws is not retried.
    */
   private boolean injected = false;

   Hilt_ReloginFragment() {
   }

   /**
    * Passes the layout resource id to Fragment, whose default onCreateView then inflates that
    * layout.
    */
   Hilt_ReloginFragment(int layoutId) {
      super(layoutId);
   }

   /**
    * The wrapper is built only while it is null and is never cleared. The fix flag is read from
    * the same base context.
    */
   private void injectIfNecessary() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   /**
    * Clones the inflater into a context that wraps it with this fragment, so inflated views see
    * that wrapper.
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
    * The volatile field means a manager read outside the lock is fully built, and
    * createComponentManager runs once per instance.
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
         ((ReloginFragmentVisitor)this.generatedComponent()).visit((ReloginFragment)UnsafeCasts.unsafeCast(this));
      }

   }

   /**
    * The first attach passes since no wrapper exists. A later attach must reach the same activity
    * object through the existing wrapper, or checkState fails with the given message.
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
      // super.onAttach comes first, so the wrapper wraps the newly attached host.
      this.injectIfNecessary();
      this.inject();
   }

   /**
    * Returns null for a null base context while the flag is false, which covers any call made
    * before the first wrapper exists. With the fix disabled, the previous wrapper outlives detach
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
