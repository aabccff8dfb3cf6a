package com.fentazo.auctions.util;

/**
 * The session of the signed-in user. Sign-in is not part of this app: the session token is the
 * setting session_token in Prefs, and the user counts as registered while it is set.
 */
public class AuthController {
    public static final String KEY_SESSION_TOKEN = "session_token";
    private static final AuthController sInstance = new AuthController();

    public static AuthController getInstance() {
        return sInstance;
    }

    public String getSessionToken() {
        return Prefs.get(BaseApplication.getAppInstance()).getString(KEY_SESSION_TOKEN, null);
    }

    public boolean isRegistered() {
        return getSessionToken() != null;
    }
}
