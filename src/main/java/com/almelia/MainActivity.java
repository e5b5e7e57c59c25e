package com.almelia;

import com.ralvevio.SplashViewUtils;
import com.evladex.activity.MyMainActivity;

/**
 * Delegates screen setup to MyMainActivity; this subclass only names the JavaScript component and
 * adds a splash view.
 */
public class MainActivity extends MyMainActivity {

  /**
   * Returns the name of the main component registered from JavaScript.
   * This is used to schedule rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
      return "almelia";
  }

  @Override
  protected void initView() {
      super.initView();
      // Runs after the base setup in super.initView(), then attaches the splash view to this
      // activity.
      SplashViewUtils.initSplashView(this);
  }
}
