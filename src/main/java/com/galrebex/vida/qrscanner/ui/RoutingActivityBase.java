/*
 * Connects RoutingActivity to Hilt. Registering a listener in the constructor makes inject run as
 * soon as the activity has a Context. inject obtains the component through the lazily created
 * ActivityComponentManager, casts it to RoutingActivityInjector and passes this activity, with a
 * flag so injection happens only once. The default ViewModel factory is replaced with Hilt's
 * activity factory, which keeps AppCompatActivity's factory as its fallback.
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

public abstract class RoutingActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  RoutingActivityBase() {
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
    // Wraps the inherited factory rather than replacing it, so ViewModels Hilt does not provide
    // still resolve.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Created lazily once, guarded by componentManagerLock.
  public final ActivityComponentManager componentManager() {
    // The volatile read avoids locking after the first call; the repeated check inside the lock
    // keeps creation to a single manager.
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
    // The flag makes repeat calls no-ops, so a second context-available callback does not inject
    // the fields again.
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the component does not implement RoutingActivityInjector; the
      // unchecked cast below assumes this is a RoutingActivity.
      RoutingActivityInjector injector = (RoutingActivityInjector) generatedComponent();
      injector.injectRoutingActivity(UnsafeCasts.<RoutingActivity>unsafeCast(this));
    }
  }
}
