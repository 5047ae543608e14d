package app.delay;

import android.os.Parcel;
import android.os.Parcelable;

import app.report.DelayValidator;

/** Carries a DelayValidator in a Bundle (by its class name through a Parcel) and answers for it. */
public class DelayRecord implements Parcelable, DelayValidator {
    public final DelayValidator validator;

    public DelayRecord(DelayValidator validator) {
        this.validator = validator;
    }

    public static DelayRecord of(DelayValidator validator) {
        return new DelayRecord(validator);
    }

    @Override
    public boolean isOutOfRange(long timeDelta, int failedDispatchCount, int dispatchMode) {
        return validator.isOutOfRange(timeDelta, failedDispatchCount, dispatchMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(validator.getClass().getName());
    }

    public static final Creator<DelayRecord> CREATOR = new Creator<DelayRecord>() {
        @Override
        public DelayRecord createFromParcel(Parcel source) {
            try {
                return new DelayRecord((DelayValidator) Class.forName(source.readString()).newInstance());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public DelayRecord[] newArray(int size) {
            return new DelayRecord[size];
        }
    };
}
