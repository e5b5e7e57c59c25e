/*
 * Starts the app process. The React Native host built here supplies the native packages and the
 * JavaScript bundle location. onCreate then picks what else to start from the current process
 * name. The main process stores the context, installs the crash handler, sets a per-launch random
 * value and starts push and share. A process whose name contains ":channel" starts push only. Any
 * other process, or one whose name cannot be found, only loads native libraries.
 */
package com.almelia;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.reactnative.modules.update.UpdateContext;
import cn.reactnative.modules.update.UpdatePackage;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.evladex.moudle.MyReactPackage;
import com.evladex.util.UmengHelper;
import com.privelin.data.PublicData;
import com.privelin.utils.Trace;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Created once with the application and handed out by getReactNativeHost.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      return BuildConfig.DEBUG;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      return Arrays.<ReactPackage>asList(
          new MainReactPackage(),
          new UpdatePackage(),
          new MyReactPackage()
      );
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }


        // The bundle location is whatever UpdateContext.getBundleUrl returns for this application.
        @Override
        protected String getJSBundleFile() {
            return UpdateContext.getBundleUrl(MainApplication.this);
        }
  };

  @Override
  public void onCreate() {
      super.onCreate();
      // Runs before the process check, so every process of the app loads native libraries.
      SoLoader.init(this, /* native exopackage */false);
      String packageName = this.getPackageName();
      String processName = getProcessName(this);
      if (!TextUtils.isEmpty(processName)) {
          if (processName.contains(":channel")) {
              //在此处做第三方接口的初始化
              UmengHelper.initPush(this);
          } else if (processName.equals(packageName)) {
              onMainProcessCreate();
          }
      }
  }

  private void onMainProcessCreate() {
      PublicData.appContext = this;
      CrashHandler.getInstance().init(this);
      try {
          // A long plus a double is numeric addition done before the string join. For example,
          // millis 1000 and random 0.25 give "1000.25", while real clock values of 10^7 and above
          // print in E notation.
          PublicData.passportAdd = System.currentTimeMillis() + Math.random() + "";
      } catch (Exception e) {
          Trace.d(e.getMessage());
      }
      UmengHelper.initPush(this);
      UmengHelper.initShare(this);
  }

  private String getProcessName(Context context) {
      String processName = null;
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List l = am.getRunningAppProcesses();
      if (l != null) {
          Iterator i = l.iterator();
          while (i.hasNext()) {
              ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
              // Matches on pid and keeps scanning past entries with a null name. The result is
              // null when nothing matches or when the process list itself is null.
              if (info.pid == android.os.Process.myPid()) {
                  if (null != info.processName) {
                      processName = info.processName;
                      break;
                  }
              }
          }
      }
      return processName;
  }

  @Override
  public void onLowMemory() {
      super.onLowMemory();
      System.gc();
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
