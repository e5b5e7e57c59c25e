package com.almelia;

import android.content.Context;

import com.privelin.utils.DeviceUtil;
import com.privelin.utils.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a report of an uncaught exception to the app's files folder, then hands the exception on
 * to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous != this) {
            mDefaultHandler = previous;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashReport(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashReport(Throwable ex) {
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        StringWriter report = new StringWriter();
        PrintWriter writer = new PrintWriter(report);
        writer.println("time=" + time);
        writer.println("versionName=" + DeviceUtil.getVersionName());
        writer.println("phoneModel=" + DeviceUtil.getPhoneModel());
        writer.println("phoneBrand=" + DeviceUtil.getPhoneBrand());
        writer.println("buildVersion=" + DeviceUtil.getBuildVersion());
        ex.printStackTrace(writer);
        writer.close();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(mContext.getFilesDir(), "crash-" + time + ".log"));
            out.write(report.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            Trace.d(e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Trace.d(e.getMessage());
                }
            }
        }
    }
}
