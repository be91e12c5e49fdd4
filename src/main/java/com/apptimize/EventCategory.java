/*
 * Kinds of event; each key is the string written into an event's JSON.
 */
package com.apptimize;

public enum EventCategory {

	EVENT("event"),
	METRIC("metric"),
	VALUE("value");

	private final String key;

	EventCategory(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

}
