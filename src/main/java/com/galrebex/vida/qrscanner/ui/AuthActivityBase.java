/*
 * Connects AuthActivity to Hilt. The constructor registers a context-available listener, so inject
 * runs once the activity has a Context. inject takes the activity component from the lazily built
 * ActivityComponentManager, casts it to AuthActivityInjector and hands this activity over, at most
 * once. ViewModel creation goes through Hilt's activity factory, which wraps the factory
 * AppCompatActivity would supply.
 */
package com.galrebex.vida.qrscanner.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AuthActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  AuthActivityBase() {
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, so ViewModels Hilt does not provide still come from the
    // default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Created lazily once, guarded by componentManagerLock.
  public final ActivityComponentManager componentManager() {
    // The volatile read outside the lock keeps later calls lock-free; the second check inside
    // stops two threads from each building a manager.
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

  protected void inject() {
    // The flag turns repeat calls into no-ops, so fields are injected only once however often the
    // listener fires.
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the component does not implement AuthActivityInjector; the
      // unchecked cast below assumes this object is an AuthActivity.
      AuthActivityInjector injector = (AuthActivityInjector) generatedComponent();
      injector.injectAuthActivity(UnsafeCasts.<AuthActivity>unsafeCast(this));
    }
  }
}
