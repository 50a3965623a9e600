/*
 * Receives a HomeActivity for injection; HomeActivityBase casts its component to this type.
 */
package com.galrebex.vida.qrscanner.ui;

public interface HomeActivityInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
