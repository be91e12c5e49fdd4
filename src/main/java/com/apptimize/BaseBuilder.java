/*
 * Abstract builder whose build step wraps itself in a new BaseResult.
 */
package com.apptimize;

public abstract class BaseBuilder<T extends BaseBuilder<T>> extends EventBuilder<T, BaseResult> {

	@Override
	public BaseResult build() {
		return new BaseResult(this);
	}

}
