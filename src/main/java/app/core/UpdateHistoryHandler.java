/*
 * Handles the message with what value 66 by refreshing history. It posts a change-tab event only
 * while the MeasureFragment is attached and added, then always broadcasts an "update_history_list"
 * HistoryEvent on the default EventBus.
 */
package app.core;

import org.greenrobot.eventbus.EventBus;

import android.os.Handler;
import android.os.Message;

import com.garteno.heartrate.view.impl.MeasureFragment;

public final class UpdateHistoryHandler implements Handler.Callback
{
    private MeasureFragment fragment;

    public UpdateHistoryHandler(final MeasureFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(final Message message)
    {
        switch (message.what)
        {
            default:
                // Returning true marks every message as handled, so the Handler's own
                // handleMessage is never called, even for codes other than 66.
                return true;
            case 66:
                // Only while the fragment is attached and added.
                final boolean postChangeTabEvent = fragment.host != null && fragment.added;
                if (postChangeTabEvent)
                {
                    MeasureFragment.postChangeTabEvent();
                }
                // Posted even when the fragment is detached, so history subscribers still refresh.
                EventBus.getDefault().post(new HistoryEvent("update_history_list", null));
                return true;
        }
    }
}
