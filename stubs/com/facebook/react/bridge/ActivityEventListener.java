/* Stand-in for React Native (com.facebook.react): its JavaScript engine cannot run here, so this
 * plain host only does the native side that the app calls. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
