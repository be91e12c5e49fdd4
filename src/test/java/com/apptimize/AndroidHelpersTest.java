/*
 * Robolectric tests of two Android helpers: a drawable adapter that gives each replaced drawable
 * to a recycler, and the event tracker following an activity's foreground state. The adapter is
 * built from an accessor over ImageView and a recycler that only collects what it gets.
 */
package com.apptimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {

    @Test
    public void adapterRecyclesTheDrawableItReplaces() {
        final List<Drawable> recycled = new ArrayList<Drawable>();
        // The recycler collects what the adapter hands it, so the test can check exactly which
        // drawables were recycled, and in what order.
        DrawableAdapter<ImageView> adapter = new DrawableAdapter<ImageView>(new DrawableRecycler() {
            @Override
            public void recycle(Drawable drawable) {
                recycled.add(drawable);
            }
        }, new DrawableAccessor<Drawable, ImageView>() {
            @Override
            public Class<ImageView> viewClass() {
                return ImageView.class;
            }

            @Override
            public Method drawableMethod() throws NoSuchMethodException {
                // The reflected setter the accessor exposes; NoSuchMethodException is thrown if
                // ImageView lacks it.
                return ImageView.class.getMethod("setImageDrawable", Drawable.class);
            }

            @Override
            public void setDrawable(ImageView view, Drawable drawable) {
                view.setImageDrawable(drawable);
            }

            @Override
            public Drawable getDrawable(ImageView view) {
                return view.getDrawable();
            }
        });
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Drawable first = new ColorDrawable(0xffff0000);
        Drawable second = new ColorDrawable(0xff0000ff);

        // A new ImageView has no drawable, so the first set replaces nothing and nothing is
        // recycled.
        adapter.setDrawable(view, first);
        assertTrue(recycled.isEmpty());
        adapter.setDrawable(view, second);
        // The second set recycles only the first drawable, and the view ends up holding the
        // second.
        assertEquals(Arrays.asList(first), recycled);
        assertSame(second, view.getDrawable());
    }

    @Test
    public void trackerFollowsActivityForeground() {
        // The tracker registers for lifecycle callbacks when it is built, so it must exist before
        // the activity goes through its lifecycle.
        EventTracker tracker = new EventTracker(RuntimeEnvironment.getApplication());
        // setup takes the activity through create, start and resume, so the tracker sees a resume
        // and reports foreground.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(tracker.foreground);
        // Pausing must clear the foreground flag.
        controller.pause();
        assertFalse(tracker.foreground);
    }

}
