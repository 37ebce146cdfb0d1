/*
 * Immutable options built from a mutable Builder. The private constructor copies each Builder
 * field once, so later Builder changes leave a built instance untouched. Builder defaults are
 * timeoutMs -1, priority 1, both flags false and no policy.
 */
package app.core;

@Keep2
public final class CacheOptions {
   public final boolean verbose;
   public final int timeoutMs;
   public final boolean cacheFirst;
   public final int priority;
   public final ListenerBase policy;

   private CacheOptions(Builder builder) {
      this.verbose = builder.verbose;
      this.timeoutMs = builder.timeoutMs;
      this.cacheFirst = builder.cacheFirst;
      this.priority = builder.priority;
      this.policy = builder.policy;
   }

   /**
    * Public route to the private constructor; the byte argument is ignored.
    */
   public CacheOptions(Builder builder, byte unused) {
      this(builder);
   }

   public static final class Builder {
      public ListenerBase policy;
      public int timeoutMs = -1;
      public int priority = 1;
      public boolean verbose = false;
      public boolean cacheFirst = false;

      public Builder() {
      }
   }
}
