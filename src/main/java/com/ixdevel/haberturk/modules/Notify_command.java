/*
 * Holds the command object of one notification, matching the command, param1 and param2 keys of
 * the push JSON, and has getters only.
 */
package com.ixdevel.haberturk.modules;

/**
 * A push command with up to two parameters, e.g. "db" with an edition date and a file name.
 */
public class Notify_command {
	private String command;
	private String param1;
	private String param2;

	public String getCommand() {
		return command;
	}

	public String getParam1() {
		return param1;
	}

	public String getParam2() {
		return param2;
	}
}
