/*
 * Tests MyReactModule.share against a started MainActivity. A page share sends ACTION_SEND text,
 * shows a toast and answers SHARE_SUCCESS, and a repeat within 200 ms is dropped. sms uses
 * ACTION_SENDTO, and the report platform only shows a toast.
 */
package com.pelnelor.library;

import android.content.Intent;
import android.os.Looper;

import com.almelia.MainActivity;
import com.evladex.moudle.MyReactModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private ShadowActivity main;
    private MyReactModule module;
    private final List<Object> answers = new ArrayList<Object>();
    private final Callback callback = new Callback() {
        @Override
        public void invoke(Object... args) {
            // Keeps only the first argument of each call.
            answers.add(args[0]);
        }
    };

    @Before
    public void startApp() {
        main = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        module = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getNativeModule(MyReactModule.class);
    }

    @Test
    public void sharesThePageAndIgnoresTapsWithin200Ms() {
        // Loose JSON with single quotes and unquoted keys. The title, content and url all end up
        // in the shared text.
        module.share("{title:'T',content:'D',url:'http://u.example/p',platform:'weixin'}", callback);
        Intent sent = main.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("T") && text.contains("D") && text.contains("http://u.example/p"));
        assertEquals("微信分享成功啦", ShadowToast.getTextOfLatestToast());
        assertEquals("[SHARE_SUCCESS]", answers.toString());

        // 150 ms after the first share the tap is dropped: no intent is started and no new answer
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        module.share("{platform:'sms'}", callback);
        assertNull(main.getNextStartedActivity());
        assertEquals(1, answers.size());

        // Now 250 ms after the first share but only 100 ms after the dropped tap, and it is
        // accepted. The window therefore runs from the last accepted share, not from the last tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        module.share("{platform:'sms'}", callback);
        sent = main.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // With no url given, the sms body carries a fixed download page.
        assertTrue(sent.getStringExtra("sms_body").contains("http://download.example/share_a.html"));
        assertEquals("[SHARE_SUCCESS, SHARE_SUCCESS]", answers.toString());
    }

    @Test
    public void reportOnlyShowsNotOpen() {
        // The report platform shows a not-open notice and neither starts an intent nor answers.
        module.share("{platform:'jubao'}", callback);
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(main.getNextStartedActivity());
        assertTrue(answers.isEmpty());
    }
}
