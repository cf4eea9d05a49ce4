/*
 * Holds a client ID and a client key. The setters take lowercase parameters and assign them to the
 * capitalized fields.
 */
package com.ixdevel.haberturk.modules;

public class Uye {
	private String ClientID;
	private String ClientKey;
	public String getClientID() {
		return ClientID;
	}
	public void setClientID(String clientID) {
		ClientID = clientID;
	}
	public String getClientKey() {
		return ClientKey;
	}
	public void setClientKey(String clientKey) {
		ClientKey = clientKey;
	}
}
