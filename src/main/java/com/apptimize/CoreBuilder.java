/*
 * Package-private concrete BaseBuilder that returns itself for chained setter calls.
 */
package com.apptimize;

class CoreBuilder extends BaseBuilder<CoreBuilder> {

	CoreBuilder () {}

	@Override
	protected CoreBuilder self() {
		return this;
	}

}
