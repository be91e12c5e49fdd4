/*
 * Holds event builders until a Dispatcher is attached, then dispatches them with LAZY loading.
 * After that, add dispatches immediately. Only the first attach takes effect. Both methods are
 * synchronized, so an add racing with attach either queues before draining or dispatches
 * afterwards.
 */
package com.apptimize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RequestQueue {

	private Dispatcher dispatcher;
	
	private List<EventBuilder<?, ?>> pending = new ArrayList<EventBuilder<?, ?>>();

	public synchronized void add(EventBuilder<?, ?> builder) {
		if (this.dispatcher == null) {
			this.pending.add(builder);
		} else {
			this.dispatcher.dispatch(builder, LoadStrategy.LAZY);
		}
	}

	public synchronized void attach(Dispatcher dispatcher) {
		if (this.dispatcher == null) {
			this.dispatcher = dispatcher;
			Iterator<EventBuilder<?, ?>> iter = this.pending.iterator();
			// When BaseEvent.singlePass is true, the loop stops after dispatching the first
			// pending builder. Otherwise it dispatches every pending builder in insertion order.
			do {
				if (!iter.hasNext()) {
					break;
				}
				dispatcher.dispatch(iter.next(), LoadStrategy.LAZY);
			} while (!BaseEvent.singlePass);
		}
	}

}
