/*
 * Event that copies start time, end time and duration from a TimingBuilder and writes all three as
 * required fields, with no optional fields and type id 11. The values are written exactly as set,
 * so duration need not equal end minus start.
 */
package com.apptimize;

import org.json.JSONObject;

class TimingEvent extends BaseEvent {

	private long startTime;
	private long endTime;
	private long duration;

	private static final String typeName = "";

	public static TimingBuilder<?> newBuilder () {
		return new TimingBuilderImpl();
	}

	protected TimingEvent(TimingBuilder<?> builder) {
		super(builder);
		this.startTime = builder.startTime;
		this.endTime = builder.endTime;
		this.duration = builder.duration;
	}

	@Override
	protected void writeFields(JSONObject obj) {
		obj.put("", this.startTime);
		obj.put("", this.endTime);
		obj.put("", this.duration);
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
		return 11;
	}

}
