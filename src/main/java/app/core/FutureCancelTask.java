package app.core;

final class FutureCancelTask implements Runnable {
    private LoadQueue future;

    FutureCancelTask(LoadQueue future) {
        this.future = future;
    }

    @Override
    public final void run() {
        // Cancels, with interruption, only a queue not yet done, so a completed result stays
        // readable.
        if (!this.future.isDone()) {
            this.future.cancel(true);
        }

    }
}
