package app.report;

import android.os.Bundle;

import app.batch.ThresholdHandler;

public class ReportSender extends ReportDispatcher {

    public void send(Bundle bundle, ThresholdHandler mHandler) {
        dispatch(bundle,  mHandler);

    }

}
