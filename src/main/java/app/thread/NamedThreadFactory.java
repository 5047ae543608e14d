/*
 * Makes threads named from a prefix and a running counter, and each thread sets its own OS
 * priority when it starts.
 */
package app.thread;

import android.os.Process;

import com.didiglobal.booster.instrument.ShadowThread;

import app.core.StringTable;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public final int priority;
    public final AtomicInteger threadCounter = new AtomicInteger();
    public final String namePrefix;

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement starts at zero, so a prefix of io gives the names io-0, io-1 and so on.
        return new Thread(r, ShadowThread.makeThreadName(namePrefix + "-" + threadCounter.getAndIncrement(), StringTable.resolve(""))) {
            @Override
            public void run() {
                // The one-argument call sets the priority of the calling thread, which here is the
                // new thread itself.
                Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
