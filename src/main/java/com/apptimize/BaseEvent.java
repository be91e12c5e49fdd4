/*
 * Base for events written as JSON. toJSON puts in the type name and id, then the fields each
 * subclass must write, then optional fields, which default to none.
 */
package com.apptimize;

import org.json.JSONObject;

abstract class BaseEvent {

	static boolean singlePass;

	protected BaseEvent(EventBuilder<?, ?> builder) {
	}

	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		obj.put("type", getTypeName());
		obj.put("typeId", getTypeId());
		writeFields(obj);
		writeOptionalFields(obj);
		return obj;
	}

	protected abstract void writeFields(JSONObject obj);

	protected void writeOptionalFields(JSONObject obj) {
	}

	protected abstract String getTypeName();

	protected abstract int getTypeId();

}
