/*
 * Describes one notice about activity on the user's content, filled from JSON or from a Parcel
 * written by writeToParcel.
 */
package co.prividor.app.lib;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One notice: someone hearted or commented on your post (targetType 2) or your comment
 * (targetType 3). notifyType is 1 hearts, 2 comments, 3 both.
 */
public class NotifyLib implements Parcelable {
    /**
     * cid of the post the notice is about
     */
    public String contentId;
    public String name;
    public String createTime;
    /**
     * new comments
     */
    public int replys;
    /**
     * new hearts
     */
    public int hearts;
    public int targetType;
    public int notifyType;

    public NotifyLib(JSONObject json) {
        // With a null json, the Strings stay null and the counts stay 0. When only a key is
        // missing, optInt gives 0 for it.
        if (json != null) {
            this.contentId = json.optString("cid");
            this.name = json.optString("nickname");
            this.createTime = json.optString("createtime");
            this.replys = json.optInt("replys");
            this.hearts = json.optInt("hearts");
            this.targetType = json.optInt("targettype");
            this.notifyType = json.optInt("notifytype");
        }
    }

    /**
     * Must read fields in the same order writeToParcel writes them.
     */
    public NotifyLib(Parcel in) {
        // A field added later must take the same position here and in writeToParcel, or every
        // later field reads the wrong value.
        contentId = in.readString();
        name = in.readString();
        createTime = in.readString();
        replys = in.readInt();
        hearts = in.readInt();
        targetType = in.readInt();
        notifyType = in.readInt();
    }

    /**
     * Android looks up this static field by name to recreate notices from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new NotifyLibCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeString(name);
        dest.writeString(createTime);
        dest.writeInt(replys);
        dest.writeInt(hearts);
        dest.writeInt(targetType);
        dest.writeInt(notifyType);
    }
}
