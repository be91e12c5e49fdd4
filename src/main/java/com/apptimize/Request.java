/*
 * Copies a label and attributes from a request builder; the map is shared, not copied.
 */
package com.apptimize;

import java.util.Map;

public class Request {

	final String label;
	final Map<String, Object> attributes;

	Request(RequestBuilder<?> builder) {
		this.label = builder.label;
		this.attributes = builder.attributes;
	}

}
