/*
 * Unchecked exception whose getMessage returns a resolved prefix joined to the stored detail; the
 * no-argument constructor stores a resolved default detail, while super() leaves Throwable's own
 * message unset.
 */
package com.weldeza.stepcount.common_ui.guideview;

import app.core.StringTable;

public class BuildException extends RuntimeException {

    public static final long serialVersionUID = 6208777692136933357L;
    public final String mDetailMessage;

    public BuildException() {
        mDetailMessage = StringTable.resolve("");
    }

    public BuildException(String detailMessage) {
        super();
        mDetailMessage = detailMessage;
    }

    @Override
    public String getMessage() {
        return StringTable.resolve("") + mDetailMessage;
    }
}
