/*
 * Package-private concrete TimestampBuilderBase that returns itself for chained setter calls.
 */
package com.apptimize;

class TimestampBuilder extends TimestampBuilderBase<TimestampBuilder> {

	TimestampBuilder () {}

	@Override
	protected TimestampBuilder self() {
		return this;
	}

}
