/*
 * Load strategies passed to dispatchers; LAZY is the only one.
 */
package com.apptimize;

public enum LoadStrategy {
	LAZY
}
