/*
 * Drives CardLoadingActivity end to end. A local HTTP server on /upload records each request's
 * query and body and answers with the scripted replies in order. open() calls openCardLoading
 * through the bridge with a config pointing at that server, and waits for the failed-authorization
 * state. It then scans both sides, taps recognize, waits for the screen to finish and returns its
 * result to MainActivity so the bridge callback fires.
 */
package com.evladex.cardtest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.almelia.MainActivity;
import com.balance6game.cardlib.IDCardScanActivity;
import com.evladex.R;
import com.evladex.moudle.MyReactModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welvivel.network.DataServerRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardLoadingTest {

    /**
     * Vectors, because the server handler adds entries from its own thread while the test reads
     * them.
     */
    private final List<String> queries = new Vector<String>();
    private final List<String> bodies = new Vector<String>();
    private Object[] answer;
    private HttpServer server;
    private MainActivity main;
    /**
     * The intent MainActivity started for a result; it is reused to route the card's result back.
     */
    private Intent started;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Opens the screen through the bridge with both sides scanned; the server gives replies in turn. */
    private Activity open(final String... replies) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the upload
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                queries.add(ex.getRequestURI().getQuery());
                // ISO-8859-1 maps each byte to one char, so the binary JPEG part cannot break the
                // text checks on the multipart headers.
                bodies.add(new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1"));
                // The reply index is the number of requests so far minus one: the first request
                // gets replies[0] and the second gets replies[1].
                byte[] b = replies[queries.size() - 1].getBytes("UTF-8");
                // For the empty reply, a length of 0 selects chunked mode in this server and
                // nothing is written, so the client still reads an empty body.
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            }
        });
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // The config passed next holds jsonValue and postValue as JSON strings inside JSON, the
        // upload URL with the live port, and the form key for the file.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(MyReactModule.class).openCardLoading(
                "{\"jsonValue\":\"{\\\"id\\\":\\\"7\\\"}\",\"postValue\":\"{\\\"token\\\":\\\"t\\\"}\",\"uploadFileUrl\":\"http://127.0.0.1:"
                        + server.getAddress().getPort() + "/upload\",\"paramsFileKey\":\"idcard\"}", new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        answer = args;
                    }
                });
        // The bridge call started the card screen for a result from MainActivity. Building the
        // screen from that intent gives it the config extras.
        started = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity card = Robolectric.buildActivity(CardLoadingActivity.class, started).setup().get();
        View retry = card.findViewById(R.id.loading_layout_againWarrantyBtn);
        // Polls up to 500 times, about 10 seconds with the 20 ms sleeps, until the retry button
        // appears. The text check then confirms the failed-authorization state that the scans
        // start from.
        for (int i = 0; i < 500 && retry.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("联网授权失败，请点击按钮重新授权", ((TextView) card.findViewById(R.id.loading_layout_WarrantyText)).getText().toString());

        scan(card, R.id.loading_front, 0);
        assertFalse(card.findViewById(R.id.card_shibie).isEnabled());
        scan(card, R.id.loading_back, 1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.idcard_front).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.idcard_back).getVisibility());
        assertTrue(card.findViewById(R.id.card_shibie).isEnabled());
        card.findViewById(R.id.card_shibie).performClick();
        // Same polling, this time until the uploads end and the screen finishes.
        for (int i = 0; i < 500 && !card.isFinishing(); i++) {
            idle();
        }
        assertTrue(card.isFinishing());
        // Passes the card's result code back with the original intent, so MainActivity's result
        // handling can answer the callback.
        shadowOf(main).receiveResult(started, shadowOf(card).getResultCode(), null);
        return card;
    }

    private static void idle() throws InterruptedException {
        // Runs the queued main-thread tasks, then sleeps so the server and background work can
        // progress.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /**
     * Taps a side button and checks that it opens IDCardScanActivity with side 0 for the front or
     * 1 for the back. It then answers with a real 8x5 JPEG under idcardImg.
     */
    private static void scan(Activity card, int tap, int side) {
        card.findViewById(tap).performClick();
        Intent scan = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(IDCardScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(side, scan.getIntExtra("side", -1));
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        shadowOf(card).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("side", side).putExtra("idcardImg", jpg.toByteArray()));
    }

    @Test
    public void bothSidesAcceptedAnswerTrue() throws Exception {
        Activity card = open("{\"success\":true}", "{\"success\":true}");
        assertEquals(CardLoadingActivity.RESULTCODE, shadowOf(card).getResultCode());
        // The id from jsonValue goes into the query, plus isObverse true for the front upload and
        // false for the back.
        assertEquals("id=7&isObverse=true", queries.get(0));
        assertEquals("id=7&isObverse=false", queries.get(1));
        for (String body : bodies) {
            // The file part is named by paramsFileKey, and the token from postValue is sent as a
            // form field.
            assertTrue(body.contains("name=\"idcard\"; filename="));
            assertTrue(body.contains("name=\"token\"\r\n\r\nt\r\n"));
        }
        assertArrayEquals(new Object[]{true}, answer);
    }

    @Test
    public void refusedFrontClosesWithoutResultAndAnswersFalse() throws Exception {
        Activity card = open("{\"success\":false,\"msg\":\"看不清\"}");
        // A refused front stops before the back upload, shows the server's msg as a toast and
        // answers false.
        assertEquals(1, queries.size());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(card).getResultCode());
        assertEquals("看不清", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new Object[]{false}, answer);
    }

    @Test
    public void unreadableBackAnswerClosesWithoutResultAndAnswersFalse() throws Exception {
        Activity card = open("{\"success\":true}", "");
        // Both uploads were sent, but the empty back reply cannot be read, so the screen cancels
        // and answers false.
        assertEquals(2, queries.size());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(card).getResultCode());
        assertArrayEquals(new Object[]{false}, answer);
    }

    @Test
    public void queryJoinsExistingQueryAndIsEncoded() {
        // Example: the existing query a=1 is joined with &, and the JSON value "a b&=" is
        // form-encoded as a+b%26%3D.
        assertEquals("http://h/u?a=1&k=a+b%26%3D", DataServerRequest.generateBBsImgGetRequest("http://h/u?a=1", "{\"k\":\"a b&=\"}"));
    }
}
