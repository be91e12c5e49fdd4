/*
 * Concrete builder for properties events; self returns this.
 */
package com.apptimize;

class PropertiesBuilderImpl extends PropertiesBuilder<PropertiesBuilderImpl> {

	PropertiesBuilderImpl () {}

	@Override
	protected PropertiesBuilderImpl self() {
		return this;
	}
}
