// Stand-in for the ads SDK's ad callbacks base: close, failure and display events and ad objects by key.
package app.core;

public abstract class AdCallbacks {
    public abstract void onAdClosed();

    public abstract ObjectWrapper getAdObject(String key);

    public abstract void onAdFailed(ObjectWrapper data, int error);

    public abstract void onAdDisplayed(ObjectWrapper data);

    public abstract void setAdObject(String key, ObjectWrapper data);
}
