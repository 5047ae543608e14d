/*
 * Uncaught-exception handler that turns a throwable into a CrashReport and asks a CrashPolicy
 * whether to handle it. buildReport captures the top exception's class, message, printed stack
 * trace and thread name. It also records the message and class name for up to eleven levels of the
 * cause chain. uncaughtException then either hands the throwable to CrashHandler and exits the
 * process, or delegates to the next handler.
 */
package app.crash2;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import app.crash.CrashHandler;
import app.crash.report.CrashPolicy;
import app.crash.report.ReportInfo;
import app.core.StringTable;

public class ReportingHandler implements CrashExceptionHandler {

    /**
     * Receives every crash that the policy declines.
     */
    public final Thread.UncaughtExceptionHandler nextHandler;
    /**
     * Consulted once per crash, and called directly, so it must be non-null.
     */
    public final CrashPolicy crashSettings;


    public ReportingHandler(Thread.UncaughtExceptionHandler nextHandler, CrashPolicy crashSettings) {
        this.nextHandler = nextHandler;
        this.crashSettings = crashSettings;


    }

    @NonNull
    public static String orEmpty(@Nullable String s) {
        return s != null ? s : "";
    }

    /**
     * Snapshot of one crash. The fields are final, and the two lists are kept exactly as passed,
     * without copying.
     */
    public static class CrashReport implements ReportInfo {

        public final String message;
        public final String exceptionClass;
        public final String stackTrace;
        public final String threadName;
        public final  boolean mainThread;
        /**
         * One message per level of the cause chain, outermost first. Unlike the top-level fields,
         * entries may be null.
         */
        public final List<String> messages;
        /**
         * Class names for the same levels in the same order; policies match against these.
         */
        public final List<String> exceptionTypes;

        public CrashReport(String message, String exceptionClass, String stackTrace, String threadName, boolean mainThread, List<String> messages, List<String> exceptionTypes) {
            this.message = message;
            this.exceptionClass = exceptionClass;
            this.stackTrace = stackTrace;
            this.threadName = threadName;
            this.mainThread = mainThread;
            this.messages = messages;
            this.exceptionTypes = exceptionTypes;
        }

        @NonNull
        @Override
        public List<String> getExceptionTypes() {
            return exceptionTypes;
        }

        @Override
        public String toString() {
            // Joins string-table labels with each field, quoting the text fields. This is the form
            // DefaultCrashPolicy writes to the log.
            return StringTable.get("")
                    + message + "'"
                    + StringTable.get("")
                    + exceptionClass + "'"
                    + StringTable.get("")
                    + stackTrace + "'"
                    + StringTable.get("") + threadName + "'"
                    + StringTable.get("") + mainThread
                    + StringTable.get("")
                    + messages
                    + StringTable.get("")
                    + exceptionTypes + "}";
        }
    }
    
    /**
     * Takes mainThread from the caller rather than working it out here.
     */
    public static ReportInfo buildReport(@NonNull Thread t, @NonNull Throwable e, boolean mainThread) {

        Class<? extends Throwable> aClass = e.getClass();
        String exceptionClass = (aClass != null) ? aClass.getName() : null;
        String message = e.getMessage();

        StringWriter out = new StringWriter();
        // Prints the full stack trace, causes included, into the StringWriter.
        e.printStackTrace(new PrintWriter(out));
        String stackTrace = out.toString();

        String threadName = t.getName();

        List<String> messages = new ArrayList<>();
        List<String> exceptionTypes = new ArrayList<>();

        // walk the cause chain, at most 11 levels deep
        int n = 0;
        Throwable throwable = e;
        while (throwable != null) {
            // n counts the levels already added, so the loop stops after eleven. A chain fifteen
            // deep yields eleven entries, and a cyclic cause chain cannot loop forever.
            if (n > 10) {
                break;
            }
            n++;
            // Null messages are added too, keeping one entry per level.
            messages.add(throwable.getMessage());

            Class<? extends Throwable> aClass1 = throwable.getClass();
            String name = (aClass1 != null) ? aClass1.getName() : null;

            if (name != null) {
                exceptionTypes.add(name);
            }

            throwable = throwable.getCause();
        }

        return new CrashReport(
                orEmpty(message),
                orEmpty(exceptionClass),
                orEmpty(stackTrace),
                orEmpty(threadName),
                mainThread,
                messages,
                exceptionTypes
        );
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        // Compares with the main looper's thread to flag crashes on the UI thread.
        boolean mainThread = Looper.getMainLooper().getThread() == t;
        ReportInfo crash = buildReport(t, e, mainThread);


        // crashes the policy accepts are handed over and end the process,
        // all others go on to the next handler
        if (crashSettings.shouldReport(crash)) {
            // Logs with the throwable attached, so the stack trace is recorded before CrashHandler
            // runs.
            Log.w(StringTable.get(""), StringTable.get("") + e, e);
            CrashHandler.handleThrowable(e);
            // Exits with status 0 right after handling, so nextHandler is never reached for
            // reported crashes.
            System.exit(0);
        } else {
            Log.v(StringTable.get(""), StringTable.get("") + e);
            // Declined crashes get whatever behaviour the wrapped handler has.
            nextHandler.uncaughtException(t, e);
        }

    }


}
