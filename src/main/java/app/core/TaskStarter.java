package app.core;

/** Starts the promo download for a callback. */
public interface TaskStarter {
    void startTask(ScanCallback callback, String placement);
}
