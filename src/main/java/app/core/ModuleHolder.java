package app.core;

/** The result dialog's module; it provides nothing beyond the app component's managers. */
public final class ModuleHolder {
}
