/*
 * Public concrete BaseBuilder that returns itself for chained setter calls.
 */
package com.apptimize;

public class StandardBuilder extends BaseBuilder<StandardBuilder> {

	@Override
	public StandardBuilder self() {
		return this;
	}

}
