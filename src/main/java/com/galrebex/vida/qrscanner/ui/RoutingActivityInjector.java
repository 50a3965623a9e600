/*
 * Receives a RoutingActivity for injection; RoutingActivityBase casts its component to this type.
 */
package com.galrebex.vida.qrscanner.ui;

public interface RoutingActivityInjector {
  void injectRoutingActivity(RoutingActivity routingActivity);
}
