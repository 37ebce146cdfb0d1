package app.core;

import android.os.Handler;
import android.os.Message;

import com.garteno.heartrate.view.impl.ResultFragment;

/** Callback of the result dialog's handler. Nothing sends it messages, so it handles none. */
public final class ResultMessageHandler implements Handler.Callback {
    private final ResultFragment fragment;

    public ResultMessageHandler(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
