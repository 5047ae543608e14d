/*
 * Exposes send as an entry point that passes its arguments unchanged to the inherited dispatch.
 */
package app.report;

import android.os.Bundle;

import app.batch.ThresholdHandler;

public class ReportSender extends ReportDispatcher {

    public void send(Bundle bundle, ThresholdHandler handler) {
        dispatch(bundle,  handler);

    }

}
