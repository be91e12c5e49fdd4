/*
 * Wraps a DrawableAccessor so that setting a view's drawable first hands the old one to a
 * DrawableRecycler. The other accessor methods forward to the delegate unchanged.
 */
package com.apptimize;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.reflect.Method;

public class DrawableAdapter<V extends View> implements DrawableAccessor<Drawable, V> {

	private DrawableRecycler callback;
	private DrawableAccessor<Drawable, V> delegate;

	public DrawableAdapter(DrawableRecycler callback, DrawableAccessor<Drawable, V> delegate) {
		this.callback = callback;
		this.delegate = delegate;
	}

	@Override
	public Class<V> viewClass() {
		return delegate.viewClass();
	}

	@Override
	public Method drawableMethod() throws NoSuchMethodException {
		return delegate.drawableMethod();
	}

	@Override
	public void setDrawable(V view, Drawable drawable) {

		// The old drawable must be read before the set, because afterwards the delegate would
		// return the new one. When the view has no drawable, nothing is passed to the recycler.
		Drawable existing = delegate.getDrawable(view);
		if (null != existing) {
			callback.recycle(existing);
		}

		delegate.setDrawable(view, drawable);
	}

	@Override
	public Drawable getDrawable(V view) {
		return delegate.getDrawable(view);
	}

}
