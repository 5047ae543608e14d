package app.sync;

import android.os.Parcel;
import android.os.Parcelable;

/** One download as the download service hands it to the callbacks (the extra of its broadcasts). */
public class DownloadItem implements Parcelable {
    public long id;
    public long totalBytes;
    public long lastModified;
    public long downloaded;
    public long total;
    public int status;
    public int priority;
    public int networkTypes;
    public int mediaType;
    public String url;
    public String title;
    public String filePath;
    public String errorMessage;
    public String extraData;
    public String cookie;
    public boolean enabled;
    public boolean isPublic;
    public boolean visible;

    public DownloadItem() {
    }

    protected DownloadItem(Parcel in) {
        id = in.readLong();
        totalBytes = in.readLong();
        lastModified = in.readLong();
        downloaded = in.readLong();
        total = in.readLong();
        status = in.readInt();
        priority = in.readInt();
        networkTypes = in.readInt();
        mediaType = in.readInt();
        url = in.readString();
        title = in.readString();
        filePath = in.readString();
        errorMessage = in.readString();
        extraData = in.readString();
        cookie = in.readString();
        enabled = in.readInt() != 0;
        isPublic = in.readInt() != 0;
        visible = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeLong(totalBytes);
        out.writeLong(lastModified);
        out.writeLong(downloaded);
        out.writeLong(total);
        out.writeInt(status);
        out.writeInt(priority);
        out.writeInt(networkTypes);
        out.writeInt(mediaType);
        out.writeString(url);
        out.writeString(title);
        out.writeString(filePath);
        out.writeString(errorMessage);
        out.writeString(extraData);
        out.writeString(cookie);
        out.writeInt(enabled ? 1 : 0);
        out.writeInt(isPublic ? 1 : 0);
        out.writeInt(visible ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadItem> CREATOR = new Creator<DownloadItem>() {
        @Override
        public DownloadItem createFromParcel(Parcel in) {
            return new DownloadItem(in);
        }

        @Override
        public DownloadItem[] newArray(int size) {
            return new DownloadItem[size];
        }
    };
}
