package app.core;

import android.os.Handler;
import android.os.Message;

import com.garteno.heartrate.view.impl.BaseActivity;

/** BaseActivity's handler only runs posted tasks; it handles no messages itself. */
public final class HandlerCallback implements Handler.Callback {
    private final BaseActivity activity;

    public HandlerCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        return false;
    }
}
