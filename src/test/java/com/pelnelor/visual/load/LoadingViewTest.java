/*
 * Tests the loading overlays. LoadingViewProxy switches between a spinning loading part and an
 * error part whose retry button calls the listener, and it is cached per activity until release.
 * SubmitLoadingViewProxy spins only while shown, and RotateView with roateWay 1 turns
 * anticlockwise.
 */
package com.pelnelor.visual.load;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.pelnelor.visual.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadingProxyShowsLoadingThenErrorWithRetry() {
        final int[] retries = new int[1];
        LoadingViewProxy proxy = LoadingViewProxy.getProxy(activity).setLoadingListener(new LoadingViewProxy.LoadingListener() {
            @Override
            public void loading() {
                retries[0]++;
            }
        });
        View view = proxy.getView();
        View spinner = view.findViewById(R.id.animateView);

        // Loading mode shows the loading part, hides the result part and starts the spinner
        // animation.
        proxy.show(LoadingViewProxy.VIEW_TYPE_LOADING);
        assertTrue(proxy.isShow());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_loading_part).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rl_result_part).getVisibility());
        assertNotNull(spinner.getAnimation());

        proxy.hide();
        assertFalse(proxy.isShow());
        // hide stops the spinner by clearing its animation.
        assertNull(spinner.getAnimation());

        proxy.showError("网络不给力");
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_result_part).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rl_loading_part).getVisibility());
        assertEquals("网络不给力", ((TextView) view.findViewById(R.id.tv_result_tip)).getText().toString());
        // The retry button calls the listener's loading once per tap.
        view.findViewById(R.id.btn_tryagain).performClick();
        assertEquals(1, retries[0]);

        LoadingViewProxy.release(activity);
        // After release, getProxy builds a new proxy instead of returning the cached one.
        assertNotSame(proxy, LoadingViewProxy.getProxy(activity));
    }

    @Test
    public void submitProxyTurnsItsSpinnerWhileShown() {
        SubmitLoadingViewProxy proxy = SubmitLoadingViewProxy.getProxy(activity);
        View spinner = proxy.getView().findViewById(R.id.animateView);
        proxy.show();
        assertNotNull(spinner.getAnimation());
        proxy.hide();
        assertNull(spinner.getAnimation());
    }

    @Test
    public void roateWayOneTurnsAnticlockwise() {
        RotateView view = new RotateView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.roateWay, "1").build());
        view.runAction();
        Animation anim = view.getAnimation();
        // A 100x100 view in a 100x100 parent puts the centre at (50, 50).
        anim.initialize(100, 100, 100, 100);
        Transformation t = new Transformation();
        // The first call starts timing at 1000. The second comes 300 ms later, which the check
        // below treats as a quarter turn.
        anim.getTransformation(1000, t);
        anim.getTransformation(1300, t);
        // A quarter turn later the point right of the centre has moved up: anticlockwise on screen.
        float[] p = {100, 50};
        t.getMatrix().mapPoints(p);
        // (100, 50) lies 50 to the right of the centre; turned 90 degrees it lands 50 above the
        // centre, at (50, 0).
        assertEquals(50, p[0], 0.01);
        assertEquals(0, p[1], 0.01);
    }
}
