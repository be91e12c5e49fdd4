/*
 * Concrete int-event builder; self returns this to close the type recursion.
 */
package com.apptimize;

class IntBuilderImpl extends IntBuilder<IntBuilderImpl> {

	IntBuilderImpl () {}

	@Override
	protected IntBuilderImpl self() {
		return this;
	}
}
