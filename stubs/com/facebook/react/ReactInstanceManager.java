/* Stand-in for React Native (com.facebook.react): its JavaScript engine cannot run here, so this
 * plain host only does the native side that the app calls. */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the ReactApplicationContext with every package's native modules, tracks the resumed
 * activity and forwards activity results to the context's listeners.
 */
public class ReactInstanceManager {
    private final ReactApplicationContext mReactContext;

    ReactInstanceManager(Application application, ReactNativeHost host) {
        String bundleFile = host.getJSBundleFile();
        // Only logs where the bundle would come from; React Native loads and runs that script.
        Log.i("ReactNative", "JS module " + host.getJSMainModuleName() + " from "
                + (bundleFile != null ? bundleFile : "the bundled script"));
        // Built at once, so getCurrentReactContext is never null; in React Native it stays null
        // until background creation finishes.
        mReactContext = new ReactApplicationContext(application);
        List<NativeModule> modules = new ArrayList<NativeModule>();
        for (ReactPackage reactPackage : host.getPackages()) {
            modules.addAll(reactPackage.createNativeModules(mReactContext));
        }
        mReactContext.setNativeModules(modules);
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }

    public void onHostResume(Activity activity) {
        mReactContext.setCurrentActivity(activity);
    }

    public void onHostDestroy(Activity activity) {
        if (mReactContext.getCurrentActivity() == activity) {
            mReactContext.setCurrentActivity(null);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mReactContext.onActivityResult(activity, requestCode, resultCode, data);
    }
}
