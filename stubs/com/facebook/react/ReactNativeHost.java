/* Stand-in for React Native (com.facebook.react): its JavaScript engine cannot run here, so this
 * plain host only does the native side that the app calls. */
package com.facebook.react;

import android.app.Application;

import java.util.List;

/**
 * Holds the app's configuration; builds the ReactInstanceManager once, on first use.
 */
public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, this);
        }
        return mReactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() {
        return "index.android";
    }

    /**
     * A downloaded bundle's path, or null for the script bundled in the app's assets.
     */
    protected String getJSBundleFile() {
        return null;
    }
}
