/*
 * Holds one shared fixed pool of two threads, created at class initialization with a
 * NamedThreadFactory named GAC_Executor; getExecutor always returns that pool.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
   private static final ExecutorService executor;

   public static ExecutorService getExecutor() {
      return executor;
   }
   
   static {
      executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("GAC_Executor"));
   }
}
