/*
 * Public concrete BaseBuilder that returns itself for chained setter calls.
 */
package com.apptimize;

public class DefaultBuilder extends BaseBuilder<DefaultBuilder> {

	@Override
	public DefaultBuilder self() {
		return this;
	}

}
