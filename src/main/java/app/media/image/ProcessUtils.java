/*
 * Finds the current process name by trying three sources in turn: Application.getProcessName on
 * API 28 and later, then the first line of a file whose path embeds the process id, then a static
 * method found by reflection. Failures on the earlier paths are swallowed so the next one runs.
 * Null is returned only when all of them fail.
 */
package app.media.image;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;


import app.core.StringTable;

public final class ProcessUtils {
    
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
        public final String getProcessName() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            }
            
            String processName = null;
            try {
                BufferedReader reader = new BufferedReader(new FileReader(
                    new File(StringTable.decode("") + android.os.Process.myPid() + StringTable.decode(""))
                ));
                
                // Only the first line is read, and an empty file leaves processName null so
                // control falls through to the reflection path.
                String raw = reader.readLine();
                if (raw != null) {
                    // Trim leading and trailing whitespace
                    int start = 0;
                    int end = raw.length() - 1;
                    boolean startFound = false;
                    
                    // Advances start past characters at or below space, then switches to walking
                    // end backwards; for example " ab " gives start 1, end 2 and the result "ab".
                    while (start <= end) {
                        boolean isSpace = raw.charAt(startFound ? end : start) <= ' ';
                        
                        if (startFound) {
                            if (!isSpace) break;
                            end--;
                        } else {
                            if (isSpace) {
                                start++;
                            } else {
                                startFound = true;
                            }
                        }
                    }
                    
                    // An all-blank line ends with start equal to its length, which gives an empty
                    // but non-null name that skips the fallback.
                    processName = raw.subSequence(start, end + 1).toString();
                }
                reader.close();
            } catch (Exception ignored) {
                // Ignore
            }
            
            if (processName != null) {
                return processName;
            }
            
            // Fallback using reflection
            try {
                // Passing false loads the class without running its static initializers; the
                // method is looked up with no parameters and invoked with a null receiver, so it
                // must be static.
                Class<?> clazz = Class.forName(StringTable.decode(""), false, Application.class.getClassLoader());
                Method method = clazz.getDeclaredMethod(StringTable.decode(""));
                method.setAccessible(true);
                Object result = method.invoke(null);
                return result instanceof String ? (String) result : null;
            } catch (Throwable ignored) {
                // Ignore
            }
            
            return null;
        }
    }
    
    public static final Companion Companion = new Companion(null);
}
