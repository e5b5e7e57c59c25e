/*
 * Checks app start-up in each kind of process. In the main process the application fills
 * PublicData, installs CrashHandler as the default uncaught-exception handler and sets the share
 * platform keys, and the React context exposes MyReactModule and tracks MainActivity. A second
 * test sends a crash through the handler and checks the report file and the hand-off. A third
 * fakes the ":channel" process, reruns onCreate and checks that only the push registration runs.
 */
package com.almelia;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.evladex.moudle.MyReactModule;
import com.facebook.react.ReactApplication;
import com.privelin.data.PublicData;
import com.umeng.socialize.PlatformConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainProcessStartsEverythingAndTheHostRegistersTheBridge() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, PublicData.appContext);
        assertNotNull(PublicData.passportAdd);
        // Proves the handler is installed during application start, before any test code runs.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertEquals("100000000", PlatformConfig.qqId);
        assertEquals("wx-key-placeholder", PlatformConfig.weixinKey);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("almelia", activity.getMainComponentName());
        MyReactModule module = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(MyReactModule.class);
        assertEquals("MyReactModule", module.getName());
        assertSame(activity, ((ReactApplication) app).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getCurrentActivity());
    }

    @Test
    public void crashIsWrittenToAReportAndHandedOn() {
        // A one-element array lets the anonymous handler record the throwable it receives.
        final Throwable[] handedOn = new Throwable[1];
        // Installed before init, so CrashHandler takes it as the handler to pass crashes on to;
        // the assertSame below depends on this order.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn[0] = e;
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        CrashHandler.getInstance().init(app);
        RuntimeException crash = new RuntimeException("boom");
        // Called directly rather than by throwing, so the crash is handled on this thread and the
        // test keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn[0]);
        File[] reports = app.getFilesDir().listFiles();
        // Exactly one file is expected in the files directory, so nothing else may land there
        // during this test.
        assertEquals(1, reports.length);
        assertTrue(reports[0].getName().startsWith("crash-"));
    }

    @Test
    public void channelProcessGetsPushOnly() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Clears what the main-process start set, so the null checks below show that this onCreate
        // left them unset.
        PublicData.appContext = null;
        Thread.setDefaultUncaughtExceptionHandler(null);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName() + ":channel";
        info.pid = Process.myPid();
        // Registers this process id under the package name plus ":channel", so the application's
        // process lookup finds the channel process.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        // Drops earlier logs, so only messages from this onCreate are counted.
        ShadowLog.clear();

        app.onCreate();

        assertNull(PublicData.appContext);
        assertNull(Thread.getDefaultUncaughtExceptionHandler());
        boolean pushAsked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Trace")) {
            // Any debug "Trace" entry that starts with the push failure text counts, and |= keeps
            // a match once it is found.
            pushAsked |= item.type == Log.DEBUG && item.msg.startsWith("push register failed");
        }
        assertTrue(pushAsked);
    }
}
