/*
 * Carries one pushed message, read from JSON or from a Parcel. A null json leaves type 0 and
 * content null.
 */
package co.prividor.app.lib;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A pushed message: type (1 new post by a friend; 2, 3, 4 hearts or comments on your things;
 * 20, 30 friend count changed) and the text to show.
 */
public class Msg implements Parcelable {
    public int type;
    public String content;

    public Msg(JSONObject json) {
        if (json != null) {
            // optInt yields 0 when type is missing, and 0 matches none of the listed types.
            this.type = json.optInt("type");
            this.content = json.optString("content");
        }
    }

    /**
     * Reads type then content, the same order writeToParcel writes them.
     */
    public Msg(Parcel in) {
        type = in.readInt();
        content = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new MsgCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(content);
    }
}
