package com.fentazo.auctions.svc.node;

/**
 * A named set of fields that a lot query asks the API to include.
 */
public class Fieldset {
	private String name;

	public Fieldset(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
