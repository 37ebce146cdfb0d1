// Stand-in for the ads SDK's wrapper that carries a provider object to a listener.
package app.core;

public final class ProviderWrapper {
    private final Object provider;

    ProviderWrapper(Object provider) {
        this.provider = provider;
    }
}
