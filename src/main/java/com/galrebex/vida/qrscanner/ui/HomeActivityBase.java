/*
 * Connects HomeActivity to Hilt on top of BaseActivity. The constructor registers a
 * context-available listener that calls inject once a Context exists. inject casts the component
 * from the lazily built ActivityComponentManager to HomeActivityInjector and passes this activity
 * in, at most once. The ViewModel factory is routed through Hilt's activity factory, which wraps
 * the one BaseActivity supplies.
 */
package com.galrebex.vida.qrscanner.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so subclasses must live in this package.
   */
  HomeActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    // The flag makes later calls no-ops, so fields are injected only on the first call.
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the component lacks HomeActivityInjector; the unchecked cast
      // below assumes this object is a HomeActivity.
      HomeActivityInjector injector = (HomeActivityInjector) generatedComponent();
      injector.injectHomeActivity(UnsafeCasts.<HomeActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory stays as the fallback for ViewModels Hilt does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Created lazily once, guarded by componentManagerLock.
  public final ActivityComponentManager componentManager() {
    // Double-checked: the volatile read skips the lock once set, and the inner check stops two
    // threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
