/*
 * Package-private concrete BaseBuilder that returns itself for chained setter calls.
 */
package com.apptimize;

class EmptyBuilder extends BaseBuilder<EmptyBuilder> {

    EmptyBuilder () {}

    @Override
    protected EmptyBuilder self() {
        return this;
    }

}
