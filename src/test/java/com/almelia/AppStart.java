/*
 * Launches MainActivity under Robolectric, then reaches the React context through the
 * application's React Native host. It prints the application class, the activity, whether the
 * context's current activity is that same instance, the main component name and every native
 * module name. It asserts nothing; the printed lines are the result.
 */
package com.almelia;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does (README: "Start the app") and prints what came up. Robolectric
 * creates MainApplication from the manifest; this launches the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactApplicationContext context = ((ReactApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // True only when the React context's current activity is the very instance built above.
        System.out.println("activity: " + activity.getClass().getName() + " (resumed: " + (context.getCurrentActivity() == activity) + ")");
        System.out.println("main component: " + activity.getMainComponentName());
        for (NativeModule module : context.getNativeModules()) {
            System.out.println("native module: " + module.getName());
        }
    }
}
