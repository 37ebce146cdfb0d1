/*
 * Deprecated route provider that also exposes a component lifecycle through getRequest.
 */
package app.core;

@Deprecated
public interface AdWrapper extends RouteProvider {
    ComponentLifecycle getRequest();
}
