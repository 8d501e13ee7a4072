/*
 * Sends log calls both to Android logcat and to a set of rotating files in the app's files
 * directory. The level methods (d, e, i, s, v, w) filter against loggableLevel and format the text
 * with buildMessage and buildTag. They then post a task to one lazily created low-priority handler
 * thread, which writes to logcat and calls enqueueLog. enqueueLog timestamps the line, adds it to
 * logQueue under lock, and submits writeLogQueue to the single-thread executor only when the queue
 * was empty. setContext must be called before entries can reach a file; until then writeLogQueue
 * discards them.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DebugLog {
    public static final boolean IS_LOGGABLE_TEST = false;

    /**
     * Size limit in bytes (1 MiB) at which writeLogQueue switches to the next file.
     */
    private static final long MAX_FILE_SIZE = 1048576L;
    /**
     * Number of files in rotation; fileNumber wraps modulo this, so once read from preferences the
     * file index stays in 0 to 2.
     */
    private static final int MAX_FILE_NUM = 3;
    private static final String CLIB_DIR_OCL = "ocl";
    /**
     * The %d is replaced by fileNumber, formatted with Locale.US so the digits are always ASCII.
     */
    private static final String LOG_FILE_NAME_FORMAT = "ogsc_ble_debug_%d.log";
    /**
     * enqueueLog starts a writer only when the queue size after adding is below this, which means
     * exactly one entry.
     */
    private static final int START_LOGOUTPLUT_COUNT = 2;

    /**
     * Marker passed with each message: S, E and SE make buildMessage wrap the text as Start, End
     * or Start/End, while M and LogKindNum leave it unchanged.
     */
    public enum eLogKind {
        S,
        E,
        SE,
        M,
        LogKindNum
    }

    /**
     * Set on the first writeLogQueue run that has a context, and replaced on each rotation.
     */
    public static File logFile = null;
    /**
     * The initial 1 is overwritten from the "FileNumber" preference (default 0) before the first
     * file is made. The rotated value is saved back there, so the sequence continues across
     * process restarts.
     */
    public static int fileNumber = 1;
    public static SharedPreferences prefs = null;

    public static Handler logHandler;
    /**
     * Formatted lines waiting to be written; every access is guarded by lock because enqueueLog
     * adds from the handler thread while writeLogQueue drains from the executor thread.
     */
    public static final LinkedList<String> logQueue = new LinkedList<String>();
    public static final Object lock = new Object();
    /**
     * One worker thread at minimum priority, so writeLogQueue runs from here never overlap and
     * file appends keep queue order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    final Thread t = new Thread(r);
                    t.setPriority(Thread.MIN_PRIORITY);
                    return t;
                }
            });

    public static Context context = null;
    /**
     * Lowest Android level that passes the filters; with the default INFO, d and v calls are
     * dropped while i, w and e pass, and s ignores it.
     */
    public static int loggableLevel = Log.INFO;

    /**
     * Turns the varargs into one string and adds the kind prefix. Null varargs give an empty body,
     * and a single non-null argument uses its toString or arrayToString. Otherwise the parts are
     * joined with no separator, nested arrays through arrayToString and byte arrays as "0x" plus
     * hex. For example kind S with ("id=", 5) gives "Start(id=5)", kind E with no arguments gives
     * "End", and kind M with the same arguments gives "id=5".
     */
    public static String buildMessage(eLogKind kind, Object... message) {
        String ret;
        if (message != null) {
            // A single null argument falls through to the loop below and becomes the text "null".
            if (message.length == 1 && null != message[0]) {
                if (message[0] instanceof Object[]) {
                    ret = arrayToString((Object[]) message[0]);
                } else {
                    ret = message[0].toString();
                }
            } else {
                StringBuilder results = new StringBuilder();
                for (Object o : message) {
                    Object result = o;
                    if (result instanceof Object[]) {
                        result = arrayToString((Object[]) result);
                    } else if (o instanceof byte[]) {
                        result = "0x" + DataConvert.byteToHexString((byte[]) o);
                    }
                    results.append(result);
                }
                ret = results.toString();
            }
        } else {
            ret = "";
        }

        String start = "";
        switch (kind) {
        case SE:
            start = "Start/End";
            break;
        case S:
            start = "Start";
            break;
        case E:
            start = "End";
            break;
        default:
            break;
        }
        // An empty body leaves the bare marker, so S alone gives "Start" rather than "Start()".
        if (!start.equals("")) {
            if (!ret.equals("")) {
                start += "(" + ret + ")";
            }
            ret = start;
        }
        return ret;
    }

    /**
     * Drains logQueue into the current file, opening the file on first use and rotating when the
     * next entry would reach MAX_FILE_SIZE. It loops until poll returns null, so entries added
     * while it runs are written in the same pass; enqueueLog relies on this and starts another run
     * only after the queue has been emptied. Any exception ends the pass, and the finally block
     * closes the writer and streams. Entries still queued at that point stay in logQueue.
     */
    public static void writeLogQueue() {
        OutputStreamWriter appender = null;
        PrintWriter writer = null;
        FileOutputStream out = null;
        try {
            // On the first run without a context there is nowhere to write, so everything queued
            // is dropped rather than left to grow.
            if (logFile == null) {
                final Context ctx = context;
                if (ctx == null) {
                    synchronized (lock) {
                        logQueue.clear();
                    }
                    return;
                }
                prefs = ctx.getSharedPreferences("prefer", Context.MODE_PRIVATE);
                // Resumes the file index saved by the last rotation, or 0 when nothing was saved.
                fileNumber = prefs.getInt("FileNumber", 0);
                logFile = createLogFile();
            }
            out = openOutputStream(logFile, true);
            while (true) {
                String message;
                synchronized (lock) {
                    message = logQueue.poll();
                }
                if (message == null) {
                    break;
                }
                if (logFile != null) {
                    // Projected size is the file's length on disk plus the entry's UTF-8 byte
                    // count. For example 1,048,000 bytes plus a 600-byte entry gives 1,048,600,
                    // which is at least 1,048,576, so the entry goes to the next file.
                    long logFileSize = logFile.length();
                    int msgSize;
                    try {
                        final byte[] msgByte = message.getBytes("UTF-8");
                        msgSize = msgByte.length;
                    } catch (UnsupportedEncodingException e) {
                        // If UTF-8 were unavailable, the entry counts as zero bytes and only the
                        // existing length decides rotation.
                        msgSize = 0;
                    }
                    logFileSize += msgSize;

                    // Rotate to the next log file once the current one would exceed the size limit
                    if (MAX_FILE_SIZE <= logFileSize) {
                        // The index advances cyclically (2 becomes 0) and is committed before the
                        // new file is opened, so a restart continues from the new index.
                        fileNumber++;
                        fileNumber = fileNumber % MAX_FILE_NUM;
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("FileNumber", fileNumber);
                        editor.commit();
                        // The target file may hold entries from an earlier cycle; it is deleted so
                        // the new cycle starts empty, and a fresh File is then built for the same
                        // path.
                        logFile = createLogFile();
                        if (logFile != null) {
                            final boolean isDeleted = logFile.delete();
                            if (!isDeleted) {
                                Log.e("[UTIL]", "DebugLog#outputLog: delete is failed");
                            }
                        }
                        logFile = createLogFile();
                        // The writer wrapped around the old stream is flushed and closed first;
                        // later appends go through a new writer on the new stream.
                        if (writer != null) {
                            writer.close();
                            writer = null;
                            appender = null;
                        }
                        if (out != null) {
                            out.close();
                            out = null;
                        }
                        // Opening the just-deleted path goes through openOutputStream, which
                        // creates an empty file there.
                        out = openOutputStream(logFile, true);
                    }
                }
                // When no stream could be opened, the polled entry is discarded rather than
                // requeued.
                if (out != null) {
                    // The writer is created lazily, so only one writer is made per stream.
                    if (writer == null) {
                        appender = new OutputStreamWriter(out, "UTF-8");
                        writer = new PrintWriter(appender);
                    }
                    writer.append(message);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing the PrintWriter also closes the wrapped writer and stream; the later closes
            // cover the case where only the stream was opened.
            if (writer != null) {
                writer.close();
                writer = null;
            }
            if (appender != null) {
                try {
                    appender.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                appender = null;
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                out = null;
            }
        }
    }

    /**
     * Lists the entries of the ocl directory under the app's files dir. Context must be set, and
     * File.listFiles gives null when the directory does not exist.
     */
    public static synchronized File[] getLogFiles() {
        String logTxtPath = context.getFilesDir().getPath() + File.separator + CLIB_DIR_OCL;
        final File logTxtFile =  new File(logTxtPath);
        return logTxtFile.listFiles();
    }

    /**
     * Builds the File for the current fileNumber without creating it on disk. Files go into the
     * ocl subdirectory, which is created on demand; if mkdir fails, the files dir itself is used.
     * Returns null when no context has been set, and writeLogQueue then has nothing to open.
     */
    public static File createLogFile() throws Exception {
        boolean rc;
        File ret;
        final String logFileName = String.format(Locale.US, LOG_FILE_NAME_FORMAT, fileNumber);
        final Context ctx = context;
        if (ctx == null) {
            ret = null;
        } else {
            File appDirPath = ctx.getFilesDir();
            String oclPath = appDirPath.getPath() + File.separator + CLIB_DIR_OCL;
            File oclDir = new File(oclPath);
            if (!oclDir.exists()) {
                rc = oclDir.mkdir();
                if (!rc) {
                    Log.w("[DebugLog]", "create dir error: " + oclPath);
                } else {
                    appDirPath = oclDir;
                }
            }else{
                appDirPath = oclDir;
            }
            ret = new File(appDirPath, logFileName);
        }

        return ret;
    }

    /**
     * Returns an append or overwrite stream for the file, creating the file first if it is
     * missing. Returns null instead of throwing for a null file, a failed create, or a path that
     * is not a writable regular file. createNewFile and FileOutputStream may still throw, which
     * the caller's catch handles.
     */
    public static FileOutputStream openOutputStream(final File file, final boolean append) throws Exception {
        FileOutputStream ret;
        if (file == null) {
            ret = null;
        } else {
            boolean exists = true;

            if (!file.exists()) {
                exists = file.createNewFile();
            } else if (!file.isFile() || !file.canWrite()) {
                exists = false;
            }

            FileOutputStream f = null;
            if (exists) {
                f = new FileOutputStream(file, append);
            }
            ret = f;
        }
        return ret;
    }

    /**
     * Builds "tag [thread] file#method", where thread is the part of the thread name after the
     * last dot. For example "pool.worker-1" gives "worker-1", a name with no dot is kept whole,
     * and an empty name falls back to the thread id.
     */
    public static String buildTag(String tag, String fileName, String methodName) {
        StringBuilder result;
        String threadName = Thread.currentThread().getName();
        if (!TextUtils.isEmpty(threadName)) {
            final int extIndex = threadName.lastIndexOf(".");
            threadName = threadName.substring(extIndex + 1);
        } else {
            threadName = Long.toString(Thread.currentThread().getId());
        }
        result = new StringBuilder();
        result.append(tag).append(" [").append(threadName).append("] ").append(fileName)
                .append("#").append(methodName);
        return result.toString();
    }

    /**
     * Renders an array in brackets with each element followed by ", ", expanding nested arrays in
     * place rather than printing them as references.
     */
    public static String arrayToString(Object[] values) {
        final StringBuilder result = new StringBuilder();
        result.append("[");
        for (Object value : values) {
            if (value instanceof Object[]) {
                result.append(arrayToString((Object[]) value));
            } else {
                result.append(value);
            }
            result.append(", ");
        }
        result.append("null");
        result.append("]");
        return result.toString();
    }

    /**
     * Captures the time on the calling thread before posting, so the file timestamp reflects when
     * the call was made even if the handler thread lags. The posted task writes to logcat and
     * queues the file line with a D/ prefix.
     */
    public static void postDebug(String tag, String fileName, String methodName,
                                   final String message) {
        final String portTag = buildTag(tag, fileName, methodName);
        final Calendar now = Calendar.getInstance();
        getHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.d(portTag, message, null);
                        enqueueLog("D/" + portTag, message, null, now);
                    }
                });
    }

    /**
     * Same pattern as postDebug with an E/ prefix; the throwable goes to logcat with its stack
     * trace, but only its message reaches the file.
     */
    public static void postError(String tag, String fileName, String methodName, final Throwable e,
                                  final String message) {
        final String portTag = buildTag(tag, fileName, methodName);
        final Calendar now = Calendar.getInstance();
        getHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.e(portTag, message, e);
                        enqueueLog("E/" + portTag, message, e, now);
                    }
                });
    }

    /**
     * Starts the shared handler thread on first use at the lowest priority. The method is
     * synchronized so that concurrent first calls create only one thread, and posted tasks run in
     * order on it.
     */
    public static synchronized Handler getHandler() {
        if (logHandler == null) {
            HandlerThread handlerThread =
                    new HandlerThread("DebugLog", Process.THREAD_PRIORITY_LOWEST);
            handlerThread.start();
            logHandler = new Handler(handlerThread.getLooper());
        }
        return logHandler;
    }

    public static void postInfo(String tag, String fileName, String methodName, final String message) {
        final String portTag = buildTag(tag, fileName, methodName);
        final Calendar now = Calendar.getInstance();

        getHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.i(portTag, message, null);
                        enqueueLog("I/" + portTag, message, null, now);
                    }
                });
    }

    public static void postWarning(String tag, String fileName, String methodName, final Throwable e,
                                     final String message) {
        final String portTag = buildTag(tag, fileName, methodName);
        final Calendar now = Calendar.getInstance();
        getHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.w(portTag, message, e);
                        enqueueLog("W/" + portTag, message, e, now);
                    }
                });
    }

    /**
     * Summary entries go to logcat at info level but are marked S/ in the file, which tells them
     * apart from postInfo lines.
     */
    public static void postSummary(String tag, String fileName, String methodName,
                                     final String message) {
        final String portTag = buildTag(tag, fileName, methodName);
        final Calendar now = Calendar.getInstance();
        getHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.i(portTag, message, null);
                        enqueueLog("S/" + portTag, message, null, now);
                    }
                });
    }

    public static void postVerbose(String tag, String fileName, String methodName, final String message) {
        final String portTag = buildTag(tag, fileName, methodName);
        final Calendar now = Calendar.getInstance();
        getHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.v(portTag, message, null);
                        enqueueLog("V/" + portTag, message, null, now);
                    }
                });
    }

    /**
     * Formats one file line as "MM-dd HH:mm:ss.SSS: tag: message", plus a second line with the
     * throwable's message when present. For example 3 March 09:05:07.042 gives "03-03
     * 09:05:07.042: D/..."; MONTH is zero-based, hence the +1. A null message leaves nothing after
     * the tag.
     */
    public static synchronized void enqueueLog(String tag, String message, Throwable e, Calendar now) {
        final StringBuilder builder = new StringBuilder();
        builder.append(String.format(Locale.US, "%1$02d", now.get(Calendar.MONTH) + 1));
        builder.append("-");
        builder.append(String.format(Locale.US, "%1$02d", now.get(Calendar.DAY_OF_MONTH)));
        builder.append(" ");
        builder.append(String.format(Locale.US, "%1$02d", now.get(Calendar.HOUR_OF_DAY)));
        builder.append(":");
        builder.append(String.format(Locale.US, "%1$02d", now.get(Calendar.MINUTE)));
        builder.append(":");
        builder.append(String.format(Locale.US, "%1$02d", now.get(Calendar.SECOND)));
        builder.append(".");
        builder.append(String.format(Locale.US, "%1$03d", now.get(Calendar.MILLISECOND)));
        builder.append(": ");
        builder.append(tag);
        builder.append(": ");
        if (null != message) {
            builder.append(message);
        }
        builder.append("\n");
        if (e != null) {
            builder.append(e.getMessage());
            builder.append("\n");
        }

        // Only the first queued entry schedules a writer task; later ones are drained by it
        boolean startOutputLog;
        synchronized (lock) {
            logQueue.offer(builder.toString());
            startOutputLog = (logQueue.size() < START_LOGOUTPLUT_COUNT);
        }
        // A writer that has already found the queue empty exits, so the next offer sees size 1
        // again and schedules a new run.
        if (startOutputLog) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    writeLogQueue();
                }
            });
        }
    }

    /**
     * Reads the frame at a fixed stack depth. Index 5 assumes a set number of frames between this
     * stack walk and the logging call site, so reaching it through a different number of wrapper
     * methods names the wrong method.
     */
    public static String getCallerMethodName() {
        return Thread.currentThread().getStackTrace()[5].getMethodName();
    }

    /**
     * Each level method checks loggableLevel before formatting, so filtered calls skip
     * buildMessage and posting. Android levels rise VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6,
     * so a level of WARN passes only w, e and the unfiltered s.
     */
    public static void d(String tag, String callClass, String methodName, eLogKind kind, Object... message) {
        if (loggableLevel <= Log.DEBUG) {
            postDebug(tag, callClass, methodName, buildMessage(kind, message));
        }
    }

    /**
     * The method name comes from getCallerMethodName, so the stack depth of this call path
     * matters.
     */
    public static void d(String tag, String callClass, eLogKind kind, Object... message) {
        if (loggableLevel <= Log.DEBUG) {
            postDebug(tag, callClass, getCallerMethodName(), buildMessage(kind, message));
        }
    }

    public static void e(String tag, String callClass, String methodName, eLogKind kind, Throwable e, Object... message) {
        if (loggableLevel <= Log.ERROR) {
            postError(tag, callClass, methodName, e, buildMessage(kind, message));
        }
    }

    public static void e(String tag, String callClass, String methodName, eLogKind kind, Object... message) {
        if (loggableLevel <= Log.ERROR) {
            postError(tag, callClass, methodName, null, buildMessage(kind, message));
        }
    }

    public static void e(String tag, String callClass, eLogKind kind, Object... message) {
        if (loggableLevel <= Log.ERROR) {
            postError(tag, callClass, getCallerMethodName(), null, buildMessage(kind, message));
        }
    }

    public static void i(String tag, String callClass, String methodName, eLogKind kind, Object... message) {
        if (loggableLevel <= Log.INFO) {
            postInfo(tag, callClass, methodName, buildMessage(kind, message));
        }
    }

    public static void i(String tag, String callClass, eLogKind kind, Object... message) {
        if (loggableLevel <= Log.INFO) {
            postInfo(tag, callClass, getCallerMethodName(), buildMessage(kind, message));
        }
    }

    /**
     * Summary logging has no level check and always posts.
     */
    public static void s(String tag, String callClass, String methodName, eLogKind kind, Object... message) {
        postSummary(tag, callClass, methodName, buildMessage(kind, message));
    }

    public static void s(String tag, String callClass, eLogKind kind, Object... message) {
        postSummary(tag, callClass, getCallerMethodName(), buildMessage(kind, message));
    }

    /**
     * Must be called with a Context before any entry can reach a file or getLogFiles can run.
     */
    public static synchronized void setContext(Context ctx) {
        context = ctx;
    }

    public static synchronized void setLoggable(int level) {
        loggableLevel = level;
    }

    public static void v(String tag, String callClass, String methodName, eLogKind kind, Object... message) {
        if (loggableLevel <= Log.VERBOSE) {
            postVerbose(tag, callClass, methodName, buildMessage(kind, message));
        }
    }

    public static void v(String tag, String callClass, eLogKind kind, Object... message) {
        if (loggableLevel <= Log.VERBOSE) {
            postVerbose(tag, callClass, getCallerMethodName(), buildMessage(kind, message));
        }
    }

    public static void w(String tag, String callClass, String methodName, eLogKind kind, Throwable e, Object... message) {
        if (loggableLevel <= Log.WARN) {
            postWarning(tag, callClass, methodName, e, buildMessage(kind, message));
        }
    }

    public static void w(String tag, String callClass, String methodName, eLogKind kind, Object... message) {
        if (loggableLevel <= Log.WARN) {
            postWarning(tag, callClass, methodName, null, buildMessage(kind, message));
        }
    }

    public static void w(String tag, String callClass, eLogKind kind, Object... message) {
        if (loggableLevel <= Log.WARN) {
            postWarning(tag, callClass, getCallerMethodName(), null, buildMessage(kind, message));
        }
    }
}
