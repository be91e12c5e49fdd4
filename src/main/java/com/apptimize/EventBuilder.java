/*
 * A self-typed builder base: T is the concrete builder that setters return, and R is what build
 * makes.
 */
package com.apptimize;

public abstract class EventBuilder<T extends EventBuilder<T, R>, R> {

	protected abstract T self();

	public abstract R build();

}
