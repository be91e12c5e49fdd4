/*
 * Event holding a name, an EventCategory and a property map taken from a PropertiesBuilder.
 * Required output writes all three, with the category as its key and the properties as a nested
 * JSON object. Optional output writes only the name and category. Type id is 1.
 */
package com.apptimize;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PropertiesEvent extends BaseEvent {

	private final String name;
	private final EventCategory category;
	private final Map<String, Object> properties;

	private static final String typeName = "";

	public static PropertiesBuilder<?> newBuilder () {
		return new PropertiesBuilderImpl();
	}

	protected PropertiesEvent(PropertiesBuilder<?> builder) {
		super(builder);
		this.name = builder.name;
		this.category = builder.category;
		// Copied and made read-only so the event is unaffected by later changes to the builder's
		// map.
		this.properties = Collections.unmodifiableMap(new HashMap<String, Object>(builder.properties));
	}

	@Override
	protected void writeFields(JSONObject obj) {
		obj.put("", name);
		obj.put("", category.getKey());
		obj.put("", new JSONObject(properties));
	}

	@Override
	protected void writeOptionalFields(JSONObject obj) {
		obj.put("", name);
		obj.put("", category.getKey());

	}

	@Override
	protected String getTypeName() {
		return typeName;
	}

	@Override
	protected int getTypeId() {
		return 1;
	}

}
