/*
 * Forwards component lifecycle events to a BillingClientLifecycle: ON_CREATE runs create() and
 * ON_DESTROY runs destroy(), each only if the event is not already handled and either no
 * CallApprover is given or it approves the method name; any other event is ignored.
 */
package com.garteno.heartrate.billing;

import app.core.CallApprover;
import app.core.ComponentLifecycle;
import app.core.LifecycleEventHandler;

public class BillingClientLifecycle_LifecycleAdapter implements LifecycleEventHandler {
  private BillingClientLifecycle lifecycle;

  BillingClientLifecycle_LifecycleAdapter(BillingClientLifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  @Override
  public final void handleEvent(ComponentLifecycle.Event event, boolean handled, CallApprover matcher) {
    boolean hasMatcher = matcher != null;
    // An already handled event returns here, before the approver is consulted.
    if (handled) return;
    if (event == ComponentLifecycle.Event.ON_CREATE) {
      if (!hasMatcher || matcher.approve("create")) {
        lifecycle.create();
      }
      return;
    }
    if (event == ComponentLifecycle.Event.ON_DESTROY) {
      if (!hasMatcher || matcher.approve("destroy")) {
        lifecycle.destroy();
      }
      return;
    }
  }
}
