package com.welvivel.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.privelin.network.DataReceiveResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload requests.
 */
public class DataServerRequest {

    /**
     * Appends the members of the JSON object json to url as URL-encoded query parameters. url is
     * returned unchanged when json is not a JSON object.
     */
    public static String generateBBsImgGetRequest(String url, String json) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        try {
            JSONObject jo = new JSONObject(json);
            Iterator<String> keys = jo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                sb.append(sep).append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(jo.get(key)), "UTF-8"));
                sep = '&';
            }
        } catch (Exception e) {
            return url;
        }
        return sb.toString();
    }

    /**
     * Posts file under fileKey, plus each member of the JSON object postValue as a form field, as
     * multipart/form-data on a worker thread. The handler gets onProgress(bytes sent, file length)
     * and then onResult(null, response JSONObject) or onResult(message, null), on the main thread.
     */
    public static void uploadFile(final File file, final String url, final String fileKey, final String postValue,
                                  final DataReceiveResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                Object content = null;
                try {
                    content = post(file, url, fileKey, postValue, handler, main);
                } catch (Exception e) {
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final String err = error;
                final Object result = content;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResult(err, result);
                    }
                });
            }
        }).start();
    }

    private static JSONObject post(File file, String url, String fileKey, String postValue,
                                   final DataReceiveResponseHandler handler, Handler main) throws IOException, JSONException {
        if (file == null || !file.isFile()) {
            throw new IOException("文件不存在");
        }
        String boundary = "----" + System.currentTimeMillis();
        StringBuilder head = new StringBuilder();
        if (!TextUtils.isEmpty(postValue)) {
            JSONObject jo = new JSONObject(postValue);
            Iterator<String> keys = jo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(key)
                        .append("\"\r\n\r\n").append(jo.get(key)).append("\r\n");
            }
        }
        head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileKey)
                .append("\"; filename=\"").append(file.getName())
                .append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        byte[] headBytes = head.toString().getBytes("UTF-8");
        byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
        final int total = (int) file.length();

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setFixedLengthStreamingMode(headBytes.length + total + tailBytes.length);
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            try {
                out.write(headBytes);
                byte[] buf = new byte[4096];
                int n;
                int sent = 0;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    sent += n;
                    final int progress = sent;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onProgress(progress, total);
                        }
                    });
                }
                out.write(tailBytes);
            } finally {
                in.close();
                out.close();
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            InputStream body = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = body.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            body.close();
            return new JSONObject(bytes.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
