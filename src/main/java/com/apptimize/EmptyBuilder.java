package com.apptimize;

class EmptyBuilder extends EmptyBuilderBase<EmptyBuilder> {

    EmptyBuilder () {}

    @Override
    protected EmptyBuilder self() {
        return this;
    }

}
