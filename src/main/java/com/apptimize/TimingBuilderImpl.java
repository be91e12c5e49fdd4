/*
 * Package-private concrete TimingBuilder that returns itself for chained setter calls.
 */
package com.apptimize;

class TimingBuilderImpl extends TimingBuilder<TimingBuilderImpl> {

	TimingBuilderImpl () {}

	@Override
	protected TimingBuilderImpl self() {
		return this;
	}
}
