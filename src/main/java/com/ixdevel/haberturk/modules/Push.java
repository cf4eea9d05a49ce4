/*
 * Wraps the notifications array of one push answer; the list stays null until filled.
 */
package com.ixdevel.haberturk.modules;

import java.util.List;

/**
 * The push answer: the notifications newer than the asked id.
 */
public class Push {
	private List<Notifications> notifications;

	public List<Notifications> getNotifications() {
		return notifications;
	}
}
