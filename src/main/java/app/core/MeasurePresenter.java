package app.core;

/**
 * The measure screen's presenter, as MeasureFragment and MainActivity drive it.
 */
public interface MeasurePresenter extends Presenter<HeartRateView> {

    /** Starts measuring now (the permission is granted: START_MEASURE). */
    void start();

    /** Stops a running measurement. */
    void stop();

    /** The user asks for a measurement: a tap on the screen or the reminder's "measure now". */
    void startMeasure();

    /** Shows the start dialog, whose Start button begins the countdown. */
    void showStartDialog();
}
