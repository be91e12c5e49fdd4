package com.apptimize;

/**
 * Names a scope of overrides; scopes are told apart by identity.
 */
public class ScopeKey {
}
