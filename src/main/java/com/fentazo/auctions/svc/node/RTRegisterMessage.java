/*
 * Wraps a register payload built from a Context and tags it with type "register".
 */
package com.fentazo.auctions.svc.node;

import android.content.Context;

public class RTRegisterMessage {
	private String type = "register";
	private RTRegister message;

	public RTRegisterMessage(Context context) {
		message = new RTRegister(context);
	}
}
