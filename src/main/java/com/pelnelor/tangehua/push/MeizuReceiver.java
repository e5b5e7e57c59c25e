/*
 * Subclasses the Umeng Meizu push receiver without adding or overriding anything.
 */
package com.pelnelor.tangehua.push;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuReceiver extends UmengMeizuPushReceiver{

}
