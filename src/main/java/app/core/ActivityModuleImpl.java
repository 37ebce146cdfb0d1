package app.core;

/**
 * The settings screen's module. The screen needs only the application component's managers, so
 * it adds nothing of its own.
 */
public final class ActivityModuleImpl {
}
