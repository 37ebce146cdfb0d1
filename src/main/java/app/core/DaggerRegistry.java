/*
 * Null checks for the injectors' builders: each helper returns its argument when non-null and
 * otherwise throws IllegalStateException naming the type's canonical name. Checks.checkSet does
 * the check; requireSet and Registrar.register only delegate to it.
 */
package app.core;

/**
 * Builder checks of the generated injectors: a required module or component must be set.
 */
public final class DaggerRegistry {
    private DaggerRegistry() {
    }

    public static final class Checks {
        private Checks() {
        }

        public static <T> T checkSet(T value, Class<?> type) {
            if (value == null) {
                throw new IllegalStateException(type.getCanonicalName() + " must be set");
            }
            return value;
        }

        public static <T> T requireSet(T value, Class<?> type) {
            return checkSet(value, type);
        }
    }

    public static final class Registrar {
        private Registrar() {
        }

        public static <T> T register(T value, Class<?> type) {
            return Checks.checkSet(value, type);
        }
    }
}
