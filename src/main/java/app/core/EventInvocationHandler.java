package app.core;

import android.os.Bundle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Proxy handler. It answers equals, hashCode and toString itself and forwards accepted onEvent
 * calls to EventService.recordEvent.
 */
final class EventInvocationHandler implements InvocationHandler {
  private EventService eventProxy;

  EventInvocationHandler(EventService proxy) {
    eventProxy = proxy;
  }

  @Override public Object invoke(Object proxy, Method method, Object[] args) {
    String methodName = method.getName();

    String category;
    String name;
    Bundle data;

    // Handle a few Object methods.
    if (args.length == 1 && methodName.equals("equals")) {
      Object obj = args[0];
      if (proxy == obj) {
        return true;
      }
      boolean isTargetValid = (obj != null) && Proxy.isProxyClass(obj.getClass());
      if (isTargetValid) {
        InvocationHandler targetHandler = Proxy.getInvocationHandler(obj);
        // Object.equals on the handler: two proxies are equal only when they use this same handler
        // instance.
        return super.equals(targetHandler);
      }
      return false;
    }
    if (args.length == 0 && methodName.equals("hashCode")) {
      return super.hashCode();
    }
    if (args.length == 0 && methodName.equals("toString")) {
      return super.toString();
    }

    if (args.length == 4 && methodName.equals("onEvent")) {
      if (EventService.isValid(args)) {
        category = (String) args[0];
        name = (String) args[1];
        data = (Bundle) args[2];
        // Events with a null category or the "crash" category are not recorded and fall through to
        // the log.
        if (category != null && !category.equals("crash")) {
          EventService.recordEvent(eventProxy.target, name, data);
          return null;
        }
      }
    }
    // Reached for every other method and for rejected events; the result is always null.
    Logger.log();
    return null;
  }
}
