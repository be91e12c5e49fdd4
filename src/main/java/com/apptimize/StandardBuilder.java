package com.apptimize;

public class StandardBuilder extends StandardBuilderBase<StandardBuilder> {

	@Override
	public StandardBuilder self() {
		return this;
	}

}
