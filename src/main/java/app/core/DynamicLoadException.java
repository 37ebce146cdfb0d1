/*
 * Checked exception that carries a message and, optionally, the reflective failure that caused it.
 */
package app.core;

public final class DynamicLoadException extends Exception {
   public DynamicLoadException(String message) {
      super(message);
   }

   public DynamicLoadException(String message, ReflectiveOperationException cause) {
      super(message, cause);
   }
}
