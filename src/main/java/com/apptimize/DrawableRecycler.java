/*
 * Receives each drawable that is replaced on a view.
 */
package com.apptimize;

import android.graphics.drawable.Drawable;

public interface DrawableRecycler {

	void recycle(Drawable drawable);

}
