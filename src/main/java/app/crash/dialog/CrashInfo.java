package app.crash.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import hera.store.CrashStoreBundle;

/** What the recovery service or the upload activity is handed about a report. */
public class CrashInfo implements Parcelable {
    public String buildVersion;
    public String channelName;
    public String reportTag;
    public String versionName;
    public String versionCode;
    public String deviceInfo;
    public String timestamp;
    public CrashStoreBundle extra;

    public CrashInfo() {
    }

    protected CrashInfo(Parcel in) {
        buildVersion = in.readString();
        channelName = in.readString();
        reportTag = in.readString();
        versionName = in.readString();
        versionCode = in.readString();
        deviceInfo = in.readString();
        timestamp = in.readString();
        extra = in.readParcelable(CrashStoreBundle.class.getClassLoader());
    }

    public static final Creator<CrashInfo> CREATOR = new Creator<CrashInfo>() {
        @Override
        public CrashInfo createFromParcel(Parcel in) {
            return new CrashInfo(in);
        }

        @Override
        public CrashInfo[] newArray(int size) {
            return new CrashInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buildVersion);
        dest.writeString(channelName);
        dest.writeString(reportTag);
        dest.writeString(versionName);
        dest.writeString(versionCode);
        dest.writeString(deviceInfo);
        dest.writeString(timestamp);
        dest.writeParcelable(extra, flags);
    }
}
