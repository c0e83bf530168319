/*
 * Holds one comment from the server or from a Parcel. When built from JSON, it also sets mine by
 * looking the comment id up in the space-separated list of hearted ids that LoginModel keeps, the
 * same list CommentHeartCallback appends to.
 */
package co.prividor.app.lib;

import android.os.Parcel;
import android.os.Parcelable;

import co.prividor.app.model.LoginModel;

import org.json.JSONObject;

/**
 * One comment on a post, built from server JSON or from a Parcel.
 */
public class Comments implements Parcelable {
    public String id;
    public String uid;
    /**
     * 评论者昵称
     */
    public String name;
    public String content;
    public String avatar;
    public int hearts;
    public int replys;
    /**
     * 1 when this user has hearted the comment
     */
    public int mine;
    public int floor;
    public String createTime;

    public Comments(JSONObject json) {
        // A null json leaves every field at its default: null strings, zero counts and mine 0.
        if (json != null) {
            this.id = json.optString("id");
            this.uid = json.optString("uid");
            this.name = json.optString("nickname");
            this.content = json.optString("contents");
            this.avatar = json.optString("avatar");
            this.hearts = json.optInt("hearts");
            this.replys = json.optInt("replys");
            this.floor = json.optInt("floor");
            this.createTime = json.optString("createtime");

            // The login nickname field holds the space-separated ids of the hearted comments.
            String hearted = LoginModel.getInstance().getReplyHeartArray();
            // The leading space lets the first id match too. With the list "a1 b2 ", id b2 finds "
            // b2 " and mine is 1, while id b finds no " b " and mine stays 0.
            if (hearted != null && (" " + hearted).contains(" " + this.id + " ")) {
                this.mine = 1;
            } else {
                this.mine = 0;
            }
        }
    }

    /**
     * Must read fields in the same order writeToParcel writes them.
     */
    public Comments(Parcel in) {
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        content = in.readString();
        avatar = in.readString();
        hearts = in.readInt();
        replys = in.readInt();
        mine = in.readInt();
        floor = in.readInt();
        createTime = in.readString();
    }

    /**
     * Android looks up the Parcelable creator through this exact field name.
     */
    public static final Parcelable.Creator CREATOR = new CommentsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(avatar);
        dest.writeInt(hearts);
        dest.writeInt(replys);
        dest.writeInt(mine);
        dest.writeInt(floor);
        dest.writeString(createTime);
    }
}
