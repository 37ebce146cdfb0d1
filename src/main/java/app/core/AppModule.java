/*
 * Holds the application object given to the constructor in a public final field.
 */
package app.core;

import com.garteno.heartrate.App;

public final class AppModule {

    public AppModule(App application) {
        app = application;
    }

    public final App app;
}
