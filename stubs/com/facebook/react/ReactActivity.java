/* Stand-in for React Native (com.facebook.react): its JavaScript engine cannot run here, so this
 * plain host only does the native side that the app calls. */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Shows the root view that JavaScript would render into and tells the instance manager about
 * its lifecycle.
 */
public class ReactActivity extends Activity {
    private ReactInstanceManager mReactInstanceManager;

    protected String getMainComponentName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty FrameLayout stands in here; React Native's activity mounts a ReactRootView that
        // starts the component named by getMainComponentName.
        setContentView(new FrameLayout(this));
        mReactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactInstanceManager.onHostResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReactInstanceManager.onHostDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }
}
