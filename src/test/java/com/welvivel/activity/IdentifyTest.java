/*
 * Drives IdentifyActivity end to end under Robolectric. open() starts MainActivity and has
 * MyReactModule.openIdentify launch IdentifyActivity for a JSON request that carries a queue id, a
 * source (album or camera), an upload URL and a form field name. It then builds that activity from
 * the captured intent. Picked or photographed JPEGs are fed back as activity results, and uploads
 * go to a local JDK HttpServer from serve(), which records the request body and answers a fixed
 * JSON with the chosen status. The fields carry this state between the helpers and the tests, and
 * @After stops the server.
 */
package com.welvivel.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almelia.MainActivity;
import com.evladex.moudle.MyReactModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welvivel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentifyTest {

    private HttpServer server;
    /**
     * Written on the HTTP server's thread when the upload arrives, and read by the test only after
     * uploadPicked's polling has ended.
     */
    private String received;
    private Object[] answer;
    private MainActivity main;
    /**
     * The intent MainActivity started for a result; it is needed again to hand IdentifyActivity's
     * result back to MainActivity.
     */
    private Intent started;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void albumPhotoIsUploadedAndReturned() throws Exception {
        IdentifyActivity act = uploadPicked(200);

        assertTrue(received.contains("name=\"file\"; filename=\"identifytopost.jpeg\""));
        assertEquals(View.VISIBLE, act.findViewById(R.id.customView).getVisibility());
        assertEquals("照片上传完成  100%", ((TextView) act.findViewById(R.id.showprogress_text)).getText().toString());
        assertTrue(act.isFinishing());
        // Robolectric does not route a finished activity's result to its caller, so it is
        // delivered to MainActivity by hand, paired with the intent MainActivity started.
        shadowOf(main).receiveResult(started, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The callback receives the queue id from the request and, as text, the server's result
        // object.
        assertArrayEquals(new Object[]{"q1", "{\"ok\":1}"}, answer);
    }

    @Test
    public void cameraPhotoComesBackFromTakePhoto() throws Exception {
        // Granted up front; the next started activity is then expected to be TakePhotoActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IdentifyActivity act = open("camera", "");
        Intent take = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(TakePhotoActivity.class.getName(), take.getComponent().getClassName());

        // Below API 30 a file EXTRA_OUTPUT goes to a MediaStore scan Robolectric lacks.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 30;
        TakePhotoActivity photo = Robolectric.buildActivity(TakePhotoActivity.class, take).setup().get();
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(output.getPath()));
        // The photo was written where EXTRA_OUTPUT points, and RESULT_OK comes back with no data
        // intent, as from a camera that saved straight to that URI.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);

        shadowOf(act).receiveResult(take, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertShown(act);
        assertEquals("重新拍照", ((TextView) act.findViewById(R.id.rechoose_btn)).getText().toString());
    }

    @Test
    public void failedUploadShowsTheReasonAndStays() throws Exception {
        IdentifyActivity act = uploadPicked(500);

        // On failure the reason is shown in the image_select_btn view, so that view is read as the
        // error text.
        TextView error = act.findViewById(R.id.image_select_btn);
        assertEquals(View.VISIBLE, error.getVisibility());
        String s = error.getText().toString();
        assertTrue(s, s.startsWith("照片上传失败:") && s.contains("500"));
        assertFalse(act.isFinishing());
    }

    @Test
    public void pickWithoutFilePathAsksAgainAndStays() throws Exception {
        IdentifyActivity act = open("album", "");
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        // A content URI with no file path behind it; the activity is expected to show a toast and
        // keep running.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        assertEquals("获取图片路径失败，请检查SD卡是否是否安装", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
    }

    private IdentifyActivity open(String type, String url) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(MyReactModule.class).openIdentify("{\"QueueId\":\"q1\",\"type\":\""
                + type + "\",\"uploadFileUrl\":\"" + url + "\",\"paramsFileKey\":\"file\"}", new Callback() {
            @Override
            public void invoke(Object... args) {
                answer = args;
            }
        });
        // Takes the intent that openIdentify had MainActivity start and removes it from the
        // shadow's queue; if none was started, the call returns null and this line throws.
        started = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(IdentifyActivity.class, started).setup().get();
    }

    private IdentifyActivity uploadPicked(int code) throws Exception {
        IdentifyActivity act = open("album", serve(code));
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(jpeg(jpeg)));
        assertShown(act);
        act.findViewById(R.id.upload_btn).performClick();
        View error = act.findViewById(R.id.image_select_btn);
        // Sleeping gives work on other threads, such as the server's handler, time to finish, and
        // idling runs what was posted to the main looper. The loop polls every 20 ms for up to 500
        // rounds, about 10 seconds, until the activity finishes (success) or the error view shows
        // (failure). On timeout it returns anyway, and the caller's assertions then fail.
        for (int i = 0; i < 500 && !act.isFinishing() && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return act;
    }

    private static void assertShown(IdentifyActivity act) {
        assertTrue(new File(Environment.getExternalStorageDirectory(), "gjj_ads/gjj_identify/identifytopost.jpeg").isFile());
        assertNotNull(((ImageView) act.findViewById(R.id.image_identify)).getDrawable());
    }

    private static Uri jpeg(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        // A 40 × 30 bitmap compressed at JPEG quality 90 gives a small but real image for the
        // activity to decode and show.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return Uri.fromFile(file);
    }

    private String serve(final int code) throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URL; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The whole multipart body is kept as text for the test to search. The reply
                // carries the same JSON for every status, so only the code separates success from
                // failure.
                received = new String(ex.getRequestBody().readAllBytes());
                byte[] body = "{\"result\":{\"ok\":1}}".getBytes();
                ex.sendResponseHeaders(code, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        server.start();
        // The context on "/" matches every path, so the /up path reaches the same handler.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/up";
    }
}
