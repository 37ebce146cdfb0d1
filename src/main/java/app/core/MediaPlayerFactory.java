/*
 * Abstract factory that builds a MediaPlayerInstance from a context, an ad view, a load flag and
 * an AdConfig.
 */
package app.core;

import android.content.Context;

@Keep2
public abstract class MediaPlayerFactory {

    public abstract MediaPlayerInstance createPlayer(Context context, AdWebView view, boolean forceLoad, AdConfig adConfig);

}
