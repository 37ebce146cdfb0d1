// Stand-in for Play services' Api: a service a client adds before connecting (Fit history, Fit sensors).
package app.core;

/** O is the API's options type; the app's own APIs use the raw type. */
public class Api<O> {

    /** The connection an API call runs on. */
    public interface Client {
    }
}
