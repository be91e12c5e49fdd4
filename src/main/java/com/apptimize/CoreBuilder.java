package com.apptimize;

class CoreBuilder extends CoreBuilderBase<CoreBuilder> {

	CoreBuilder () {}

	@Override
	protected CoreBuilder self() {
		return this;
	}

}
