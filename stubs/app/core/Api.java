// Stand-in for Play services' Api: a service a client adds before connecting (Fit history, Fit sensors).
package app.core;

public class Api {

    /** The connection an API call runs on. */
    public interface Client {
    }
}
