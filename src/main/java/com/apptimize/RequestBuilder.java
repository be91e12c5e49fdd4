/*
 * Builder for a Request that collects a label and an attribute map. The setters chain via self(),
 * and the map is kept by reference, not copied.
 */
package com.apptimize;

import java.util.Map;

public abstract class RequestBuilder<T extends RequestBuilder<T>> extends EventBuilder<T, Request> {
	String label;
	Map<String, Object> attributes;

	public T setLabel(String label) {
		this.label = label;
		return self();
	}

	public T setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
		return self();
	}

	@Override
	public Request build() {
		return new Request(this);
	}

}
