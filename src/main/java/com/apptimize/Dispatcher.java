package com.apptimize;

/**
 * Sends queued events on; handed to {@link RequestQueue#attach} by the app's sending code.
 */
public interface Dispatcher {

	/**
	 * RequestQueue calls this once per builder, in the order added, with LAZY.
	 */
	void dispatch(EventBuilder<?, ?> builder, LoadStrategy strategy);

}
