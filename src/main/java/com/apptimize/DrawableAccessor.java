/*
 * Lets generic code get and set the drawable on one view class, and reflect on its setter.
 */
package com.apptimize;

import android.view.View;

import java.lang.reflect.Method;

public interface DrawableAccessor<D, V extends View> {

	Class<V> viewClass();

	Method drawableMethod() throws NoSuchMethodException;

	void setDrawable(V view, D drawable);

	D getDrawable(V view);

}
