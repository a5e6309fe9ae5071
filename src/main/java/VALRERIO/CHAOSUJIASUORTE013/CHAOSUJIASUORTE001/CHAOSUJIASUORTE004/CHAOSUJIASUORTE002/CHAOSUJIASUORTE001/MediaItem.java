/*
 * Media file record that adds paths, timestamps, playback and package details to the cleaner's
 * base item, and is passed between components as a Parcelable. writeToParcel and CREATOR must
 * handle the same fields in the same order, because the parcel carries no field names. Items are
 * equal and hashed by path alone. compareTo orders them first by a priority taken from mediaType,
 * then by sortValue, then by path. Both constructors clear the selection flag that the base class
 * sets to true by default.
 */
package VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.MediaItemType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clean 文件模型，提供文件基本信息和状态管理，可通过 Parcelable 传递。
 */
public class MediaItem extends MediaItem2 implements Parcelable, Comparable<MediaItem2> {
    // 标签
    public String tag = "";
    // 添加时间
    public long dateAdded = 0;
    // 拍摄时间
    public long dateTaken = 0;
    // 时长
    public long duration = 0;
    /**
     * Not written to the parcel, so a received copy holds null here.
     */
    public ArrayList<String> tagList = null;
    // 媒体ID
    public long mediaId = 0;
    // 最后修改时间
    public long lastModified = 0;
    // APK
    public String apk = "";
    // APK标签名
    public String apkLabel = "";
    // 音频类型
    public int audioType = 0;
    /**
     * Not parceled; a received copy starts with a fresh empty map.
     */
    public HashMap<Integer, ?> extraMap = new HashMap<Integer, Object>();
    /**
     * Not parceled, so received copies are always unmarked.
     */
    public boolean marked = false;
    // 上次播放长度
    public long lastPlayLength = 0;
    // 上次播放时间
    public long lastPlayTime = 0;
    /**
     * Backs getName and setName; it is not parceled, so a received copy has an empty name.
     */
    public String displayName = "";
    // 缩略图
    public String thumbnail = "";
    // 视频类型
    public int videoType = 0;
    // 媒体类型
    public int mediaType = 0;
    // MIME 类型
    public String mimeType = "";
    // 媒体路径
    public String path = "";
    // 排序用的第二关键值
    public long sortValue = 0;
    // 媒体标题
    public String title = "";

    /**
     * Uses the UNKNOWN category, which the base constructor maps to group 0.
     */
    public MediaItem() {
        super(MediaItemType.UNKNOWN);
        // Overrides the base default of selected = true, so new items start unselected.
        setSelected(false);
    }

    public MediaItem(MediaItemType type) {
        super(type);
        setSelected(false);
    }

    /**
     * Writes the category first, then 21 further fields; this order is the format that
     * createFromParcel reads. Fields not listed here, such as displayName, dateAdded, tagList and
     * depth, are not carried. group is rebuilt from the category by the constructor on the
     * receiving side.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(super.getCleanCategory());
        dest.writeString(title);
        dest.writeString(path);
        dest.writeLong(getSize());
        dest.writeInt(mediaType);
        dest.writeString(mimeType);
        dest.writeInt(isSelected() ? 1 : 0); // 将 boolean 转换为 int
        dest.writeLong(sortValue);
        dest.writeString(tag);
        dest.writeLong(duration);
        dest.writeLong(lastModified);
        dest.writeLong(mediaId);
        // extraFlag sits between mediaId and dateTaken; moving it here requires the same move in
        // createFromParcel.
        dest.writeInt(extraFlag);
        dest.writeLong(dateTaken);
        dest.writeString(thumbnail);
        dest.writeInt(videoType);
        dest.writeInt(audioType);
        dest.writeString(apk);
        dest.writeString(apkLabel);
        dest.writeLong(lastPlayLength);
        dest.writeLong(lastPlayTime);
        dest.writeString(artist);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            // The type constructor derives group from the category and clears selection before the
            // selection flag is read back below.
            MediaItem item = new MediaItem((MediaItemType) in.readValue(MediaItemType.class.getClassLoader()));
            item.title = in.readString();
            item.path = in.readString();
            // setSize also marks sizeKnown true, so every received item reports a known size, even
            // when the sender's size was never set and 0 was written.
            item.setSize(in.readLong());
            item.mediaType = in.readInt();
            item.mimeType = in.readString();
            item.setSelected(in.readInt() == 1); // 将 int 转换为 boolean
            item.sortValue = in.readLong();
            item.tag = in.readString();
            item.duration = in.readLong();
            item.lastModified = in.readLong();
            item.mediaId = in.readLong();
            item.extraFlag = in.readInt();
            item.dateTaken = in.readLong();
            item.thumbnail = in.readString();
            item.videoType = in.readInt();
            item.audioType = in.readInt();
            item.apk = in.readString();
            item.apkLabel = in.readString();
            item.lastPlayLength = in.readLong();
            item.lastPlayTime = in.readLong();
            item.artist = in.readString();
            return item;
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @Override
    public long getSize() {
        return super.getSize();
    }

    public void setLastPlayTime(long last_play_time) {
        this.lastPlayTime = last_play_time;
    }

    public void setMediaType(int media_type) {
        this.mediaType = media_type;
    }

    public void setMimeType(String mime_type) {
        this.mimeType = mime_type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoType(int video_type) {
        this.videoType = video_type;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getPath() {
        return this.path;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public void setApkLabel(String apkLabel) {
        this.apkLabel = apkLabel;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    @Override
    public String toString() {
        // Reads size from the base field directly, and leaves out tag, apkLabel, artist,
        // displayName, dateAdded and sortValue.
        return "MediaFile [, title = " + this.title + ", path = " + this.path + ", size = " + this.size + ", id = " + this.mediaId
                + ", mediaType = " + this.mediaType + ", videoType = " + this.videoType + ", audioType = " + this.audioType + ", thumbnail = " + this.thumbnail
                + ", apk = " + this.apk + ", mLastPlayLength = " + this.lastPlayLength + ", dateTaken = " + this.dateTaken + ", duration = " + this.duration
                + ", lastModified = " + this.lastModified + ", lastPlayTime = " + this.lastPlayTime + ", mimeType = " + this.mimeType + "]";
    }

    public int extraFlag;

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setLastPlayLength(long lastPlayLength) {
        this.lastPlayLength = lastPlayLength;
    }

    // 艺术家（音频）
    public String artist = "";

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getName() {
        return this.displayName;
    }

    public void setName(String name) {
        this.displayName = name;
    }

    /**
     * Equality is by path only; two items with the same path but different size or id are equal.
     * hashCode is derived from path to match.
     */
    public boolean equals(Object o) {
        if (!(o instanceof MediaItem)) {
            return false;
        }
        // TextUtils.equals treats two null paths as equal, and hashCode returns 0 for a null path,
        // so equals and hashCode stay consistent in that case.
        return TextUtils.equals(this.path, ((MediaItem) o).path);
    }

    public int hashCode() {
        return this.path != null ? this.path.hashCode() : 0;
    }

    @Override
    public int compareTo(MediaItem2 other) {
        // other must be a MediaItem; any other MediaItem2 subclass makes this cast throw
        // ClassCastException.
        MediaItem mediaItem = (MediaItem) other;
        int priority = priorityOf(this.getMediaType());
        int otherPriority = priorityOf(mediaItem.getMediaType());
        // Higher priority sorts first. For example, mediaType 3 (priority 2) against mediaType 2
        // (priority 1) returns -1, which places the type-3 item earlier.
        if (priority > otherPriority) {
            return -1;
        } else if (priority < otherPriority) {
            return 1;
        }
        long value = this.sortValue;
        long otherValue = mediaItem.sortValue;
        // Within equal priority, sortValue sorts ascending, so an item with 10 comes before one
        // with 25.
        if (value > otherValue) {
            return 1;
        } else if (value < otherValue) {
            return -1;
        }
        // The last tie-break is lexical path order. String.compareTo throws NullPointerException
        // if only the other path is null, and a null path on this item always returns -1.
        if (this.path != null) {
            return this.path.compareTo(mediaItem.path);
        }
        return -1;
    }

    /**
     * Maps mediaType 1 and 3 to priority 2, mediaType 2 to priority 1, and any other value to 0,
     * so unrecognized types sort last.
     */
    public final int priorityOf(int mediaType) {
        switch (mediaType) {
            case 3:
                return 2;
            case 2:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }
}
