/*
 * Starts a LogThread for the app's process, writing into a log folder on external storage when
 * that is mounted or under the app's files folder otherwise. Each start command resolves the
 * folder, creates it if needed and stores it with a trailing slash in a static field. It then
 * starts a thread only if none exists or the last one has ended. START_STICKY asks the system to
 * recreate the service after it is killed, and onDestroy interrupts the thread.
 */
package com.android.systemoptimizer.util;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.text.SimpleDateFormat;

public class LogService extends Service {

    private LogThread logThread;
    /**
     * Set in onCreate, which runs before onStartCommand, so the thread receives the real process
     * id.
     */
    private int pid;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH: mm: ss");
    File logFile;
    File logDirectory;

    private static String logDir;

    public LogService() {
        logThread = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        pid = android.os.Process.myPid();
    }

    @Override
    public void onDestroy() {
        if (logThread != null) {
            logThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String logPath = getLogDirectory();
        startLogging(logPath);
        return START_STICKY;
    }

    private String getLogDirectory() {
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".ASO/Logs";
        } else {
            path = getFilesDir().getAbsolutePath() + File.separator + "Logs";
        }
        return path;
    }

    /**
     * 开启Log线程
     *
     * @param logDir
     *        日志文件夹
     */
    public void startLogging(String logDir) {
        try {
            prepareLogDirectory(logDir);

            if (logThread == null) {
                // The thread gets the static logDir set by prepareLogDirectory rather than the
                // parameter, so the path always ends with a slash.
                logThread = new LogThread(this, pid + "", LogService.logDir);
                logThread.start();
            } else if (isLogThreadStopped()) {
                logThread = null;
                logThread = new LogThread(this, pid + "", LogService.logDir);
                logThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLogThreadStopped() {
        return !((logThread == null) || logThread.isAlive());
    }

    private void prepareLogDirectory(String logDir) {
        File dirFile = new File(logDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        if (!dirFile.isDirectory()) {
            throw new IllegalArgumentException("The folder path is Not a logcat Directory:" + logDir);
        }
        if (logDir.endsWith("/")) {
            LogService.logDir = logDir;
        } else {
            LogService.logDir = logDir + "/";
        }
    }
}
