/*
 * Read-only view of a crash that a policy inspects, exposing the exception class names it matches
 * against.
 */
package app.crash.report;

import androidx.annotation.NonNull;

import java.util.List;

public interface ReportInfo {


    @NonNull
    List<String> getExceptionTypes();

}
