/*
 * Result base whose constructor takes a builder but keeps nothing from it.
 */
package com.apptimize;

public class BaseResult {

	BaseResult(BaseBuilder<?> builder) {
	}

}
