/*
 * Receives an AuthActivity for injection; AuthActivityBase casts its component to this type.
 */
package com.galrebex.vida.qrscanner.ui;

public interface AuthActivityInjector {
  void injectAuthActivity(AuthActivity authActivity);
}
