/*
 * Declares the getters that injectors call for the utilities, data manager and preference manager.
 */
package app.core;

@AppScope
public interface AppComponent2 {
    SettingsHelper getUtils();
    PromoModel.DataManager getDataManager();
    PromoModel.PrefManager getPrefManager();
}
