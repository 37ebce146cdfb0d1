package app.core;

/**
 * Creates the reading component backed by the stored thread runner.
 */
public final class ProviderFactory implements PresenterFactory {

  private Client client;
  private AdThreadRunner config;

  public ProviderFactory(Client client, AdThreadRunner threadRunnerConfig) {
    this.client = client;
    this.config = threadRunnerConfig;
  }

  @Override
  public final Component create() {
    // Each call builds a new component that shares the one runner given at construction.
    return new ReadingComponent( this.config );
  }
}
