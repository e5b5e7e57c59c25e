/* Stand-in for react-native-update (cn.reactnative.modules.update), which no registry serves for
 * Maven: only the bundle look-up that the app calls. */
package cn.reactnative.modules.update;

import android.content.Context;

import java.io.File;

public class UpdateContext {

    /**
     * The downloaded bundle of the version recorded in the "update" preferences, or null for the
     * script bundled with the app.
     */
    public static String getBundleUrl(Context context) {
        String version = context.getSharedPreferences("update", Context.MODE_PRIVATE).getString("currentVersion", null);
        if (version == null) {
            return null;
        }
        return new File(context.getDir("_update", Context.MODE_PRIVATE), version + "/index.bundlejs").getPath();
    }
}
