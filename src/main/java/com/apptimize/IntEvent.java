/*
 * Event carrying a single int copied from an IntBuilder at construction. It writes that value as
 * its only required field, writes no optional fields, and reports type id 12.
 */
package com.apptimize;

import org.json.JSONObject;

class IntEvent extends BaseEvent {

	private int value;

	private static final String typeName = "";

	public static IntBuilder<?> newBuilder () {
		return new IntBuilderImpl();
	}

	protected IntEvent(IntBuilder<?> builder) {
		super(builder);
		this.value = builder.value;
	}

	@Override
	protected void writeFields(JSONObject obj) {
		obj.put("", this.value);
	}

	@Override
	protected void writeOptionalFields(JSONObject obj) {

	}

	@Override
	protected String getTypeName() {
		return typeName;
	}

	@Override
	protected int getTypeId() {
		return 12;
	}

}
