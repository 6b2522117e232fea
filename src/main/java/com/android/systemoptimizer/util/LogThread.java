/*
 * Runs logcat filtered to one process id and appends each line it reads to a file named dir plus
 * the date plus .log, flushing after every line. The loop ends when the thread is interrupted
 * between lines or when logcat's output ends. logcat is then destroyed.
 */
package com.android.systemoptimizer.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Copies this process's log lines into a file of the log folder, one file a day, until the
 * process ends.
 */
class LogThread extends Thread {
    private final String pid;
    private final String dir;

    LogThread(Context context, String pid, String dir) {
        this.pid = pid;
        this.dir = dir;
    }

    @Override
    public void run() {
        // The date is taken once when run starts, so the file name stays fixed for the whole run.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Process logcat = null;
        // dir is joined with no separator, so it must end with one. The true argument opens the
        // file for appending.
        try (PrintWriter out = new PrintWriter(new FileWriter(dir + day + ".log", true))) {
            logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + pid});
            BufferedReader in = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
            String line;
            // isInterrupted is checked only between lines, so an interrupt during a blocking
            // readLine takes effect after the next line arrives.
            while (!isInterrupted() && (line = in.readLine()) != null) {
                out.println(line);
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Destroyed in finally so the logcat child process does not outlive the loop when
            // reading or writing fails.
            if (logcat != null) {
                logcat.destroy();
            }
        }
    }
}
