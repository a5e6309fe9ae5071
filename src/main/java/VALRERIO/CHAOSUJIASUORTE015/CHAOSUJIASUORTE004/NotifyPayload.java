/*
 * Carries what one notification needs between NotifyHelper's builders and postNotification. It is
 * Parcelable so buildContentActivityPendingIntent can pass it whole to NotificationActivity. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them: functionId,
 * channelId, channelName, tag, notifyId, iconRes, title, content, contentIntent. Adding or
 * reordering a field means changing both.
 */
package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004;

import booster.kit.support.shared.AppEnv;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public class NotifyPayload implements Parcelable {
    public int functionId;
    /**
     * Defaults to "000" plus the app's channel suffix. The Parcel constructor overwrites it with
     * the value written earlier.
     */
    public String channelId = "000" + AppEnv.getChannelSuffix();
    public String channelName;
    public int notifyId;
    public int iconRes;
    public String title;
    public String content;
    public String tag;
    public PendingIntent contentIntent;

    public NotifyPayload(int functionId) {
        this.functionId = functionId;
    }

    public NotifyPayload(Parcel in) {
        functionId = in.readInt();
        channelId = in.readString();
        channelName = in.readString();
        tag = in.readString();
        notifyId = in.readInt();
        iconRes = in.readInt();
        title = in.readString();
        content = in.readString();
        // PendingIntent's own class loader is needed to rebuild the nested Parcelable.
        contentIntent = in.readParcelable(PendingIntent.class.getClassLoader());
    }

    public static final Creator<NotifyPayload> CREATOR = new Creator<NotifyPayload>() {
        @Override
        public NotifyPayload createFromParcel(Parcel in) {
            return new NotifyPayload(in);
        }

        @Override
        public NotifyPayload[] newArray(int size) {
            return new NotifyPayload[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(functionId);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(tag);
        dest.writeInt(notifyId);
        dest.writeInt(iconRes);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeParcelable(contentIntent, flags);
    }

}
