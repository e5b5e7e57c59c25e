/* Stand-in for React Native (com.facebook.react): its JavaScript engine cannot run here, so this
 * plain host only does the native side that the app calls. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
