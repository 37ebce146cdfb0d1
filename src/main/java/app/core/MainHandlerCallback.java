package app.core;

import android.os.Handler;
import android.os.Message;

import com.garteno.heartrate.view.impl.MainActivity;

/** The main screen's handler only runs posted tasks; it handles no messages itself. */
public final class MainHandlerCallback implements Handler.Callback {
    private final MainActivity activity;

    public MainHandlerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        return false;
    }
}
