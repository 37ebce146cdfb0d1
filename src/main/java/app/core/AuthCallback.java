/*
 * Callback pair reporting an authorization result: a saved access token, or an error message.
 */
package app.core;

public interface AuthCallback {
    void onTokenSaved(String accessToken);

    void onAuthError(String errorMessage);
}
