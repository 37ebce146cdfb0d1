/*
 * Delivers an ad response to its host: when the data is valid and a remote callback exists, a load
 * command is sent over it; otherwise, or if sending throws, the ad view is built locally with
 * touch and click handlers and a controller is created for it.
 */
package app.core;

import android.os.RemoteException;

final class AdViewTask implements Runnable
{
    final AdLoader4 adLoader;
    final AdResponse4 response;
    final AdOptions options;
    private MediaLogger listener;

    @Override
    public final void run()
    {
    	// True when the data is invalid, which skips the remote path entirely.
    	boolean completed = response.data.valid == false;

    	if (!completed && adLoader.host.callback != null)
        {
            String savedContent = null;
            // The character test holds only for a non-null ad unit, so only then is it decoded;
            // otherwise the command carries null content.
            if ((response.data.adUnit == null ? 'U': 'C') != 'U')
            {
                EngineState.ensureAaManager();
                savedContent = MainThread.decode(response.data.adUnit);
            }
            LoadCommand command = new LoadCommand(adLoader, savedContent, response.data.context);
            adLoader.host.state = 1;
            try
            {
                adLoader.failed = false;
                adLoader.host.callback.send(command);
                return;
            }
            catch (RemoteException ex)
            {
                // A failed send is recorded, and control falls through to build the view locally
                // below.
                adLoader.failed = true;
            }
        }

        // Without a remote callback, the ad view is created here.
        EventReporter reporter = new EventReporter(adLoader.host.context, options, response.data.renderInfo);
        AdContentView adView;
        try
        {
            adView = adLoader.createView(response, reporter, options);
        }
        catch (AdViewException ex)
        {
            // On a creation error the failure is reported on the main thread, and no listeners or
            // controller are set up.
            MainThread.handler.post(new LoadErrorTask(this));
            return;
        }
        adView.setOnTouchListener(new TouchHandler(this, reporter));
        adView.setOnClickListener(new ClickHandler(this, reporter));
        // State 0 marks the local path, as 1 marks the remote one.
        adLoader.host.state = 0;
        AdHost host = adLoader.host;
        EngineState.prepare();
        host.controller = AdControllerFactory.create(adLoader.host.context, adLoader, response, adLoader.host.config, adView, adLoader.eventSink, adLoader, listener);
    }

    AdViewTask(AdLoader4 la, AdResponse4 lb, AdOptionsImpl adOptions, MediaLogger mediaLogger)
    {
        adLoader = la;
        response = lb;
        options = adOptions;
        listener = mediaLogger;
    }
}
