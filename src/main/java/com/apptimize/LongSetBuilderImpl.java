/*
 * Concrete builder for long-set events; self returns this.
 */
package com.apptimize;

class LongSetBuilderImpl extends LongSetBuilder<LongSetBuilderImpl> {

	LongSetBuilderImpl () {}

	@Override
	protected LongSetBuilderImpl self() {
		return this;
	}
}
