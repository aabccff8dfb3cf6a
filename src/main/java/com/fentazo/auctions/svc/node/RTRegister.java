package com.fentazo.auctions.svc.node;

import android.content.Context;

import com.fentazo.auctions.util.AuthController;

/**
 * What the realtime server needs to know the app: its package, and the session token while the
 * user is registered (null otherwise), so that messages meant for that customer reach it.
 */
public class RTRegister {
	private String app_id;
	private String session_token;

	public RTRegister(Context context) {
		app_id = context.getPackageName();
		if (AuthController.getInstance().isRegistered()) {
			session_token = AuthController.getInstance().getSessionToken();
		}
	}
}
