/*
 * Builds a feed picture entry from a server JSON object and moves it between Android components as
 * a Parcelable. The JSON constructor copies the fields and works out the whole-kilometre distance
 * from the viewer's position when one is given. It also fills a default place label, sets mine
 * from the login model's heart list and parses the embedded hot comments. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package co.prividor.app.lib;

import android.os.Parcel;
import android.os.Parcelable;

import co.prividor.app.model.LoginModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PictureItem implements Parcelable {
    public int type;
    public String id;
    public String cid;
    public String uid;
    public String imageAddress;
    public String shareUrl;
    public String contents;
    public String poi;
    public double latitude;
    public double longitude;
    /**
     * Whole kilometres from the viewer, 100 when either side has no position, 0 when no viewer
     * position was given; it is not written to the Parcel, so a copy read back has 0.
     */
    public double distance;
    public int hearts;
    public int replys;
    /**
     * 是否自己发布的
     */
    public int mine;
    public String createTime;
    /**
     * Holds Comments objects parsed from "hotcomments" or read back from a Parcel.
     */
    public ArrayList comments = new ArrayList();

    public PictureItem() {
    }

    /**
     * A null JSON object leaves every field at its default and the comment list empty.
     */
    public PictureItem(JSONObject json, double ownerLatitude, double ownerLongitude) {
        if (json != null) {
            this.type = json.optInt("ftype");
            this.id = json.optString("id");
            this.cid = json.optString("cid");
            this.uid = json.optString("uid");
            this.imageAddress = json.optString("imageaddress");
            this.shareUrl = json.optString("shareurl");
            this.poi = json.optString("poi");
            // Missing coordinates give NaN from optDouble, not 0, which is why NaN is tested
            // below.
            this.latitude = json.optDouble("lat");
            this.longitude = json.optDouble("lon");
            this.hearts = json.optInt("hearts");
            this.replys = json.optInt("replys");
            this.createTime = json.optString("createtime");
            this.contents = json.optString("contents").trim();

            // A viewer at exactly 0,0 is treated as having no position, so distance keeps its
            // default of 0.
            if (ownerLatitude != 0 || ownerLongitude != 0) {
                if ((latitude == 0 && longitude == 0) || (ownerLatitude == 0 && ownerLongitude == 0)) {
                    distance = 100;
                } else {
                    // Double.compare is used because NaN == NaN is false, while compare treats two
                    // NaNs as equal.
                    boolean isSLatitudeNaN = Double.compare(latitude, Double.NaN) == 0;
                    boolean isSLongitudeNaN = Double.compare(longitude, Double.NaN) == 0;
                    if (isSLatitudeNaN && isSLongitudeNaN) {
                        distance = 100;
                    } else {
                        // Haversine distance on the earth's equatorial radius
                        double slatitude = Math.PI * latitude / 180;
                        double dlatitude = Math.PI * ownerLatitude / 180;
                        double latDelta = slatitude - dlatitude;
                        double lonDelta = (longitude - ownerLongitude) * Math.PI / 180;
                        double p1 = Math.pow(Math.sin(latDelta / 2), 2);
                        double p2 = Math.cos(slatitude) * Math.cos(dlatitude) * Math.pow(Math.sin(lonDelta / 2), 2);
                        double meters = Math.asin(Math.sqrt(p2 + p1)) * 2 * 6378137;
                        // Math.round yields a long, so the division truncates to whole kilometres:
                        // 1234.5 m times 10000 rounds to 12345000, and 12345000 / 10000000 gives
                        // 1.
                        distance = Math.round(meters * 10000) / 10000000L;
                    }
                }
            }

            // optString returns "" for a missing key, so an absent poi also gets the fixed default
            // label.
            if (poi == null || poi.length() == 0) {
                poi = "\u706b\u661f";
            }

            String token = LoginModel.getInstance().getHeartArray();
            // mine is 1 when the login token (the space-separated cids of the hearted posts) holds
            // this post's cid. A null token gives 0.
            if (token != null && (" " + token).contains(" " + this.cid + " ")) {
                this.mine = 1;
            } else {
                this.mine = 0;
            }

            // A missing or empty "hotcomments" array leaves the list empty.
            JSONArray hotCommentsJson = json.optJSONArray("hotcomments");
            this.parseHotComments(hotCommentsJson);
        }
    }

    /**
     * With no viewer position the distance stays 0.
     */
    public PictureItem(JSONObject json) {
        this(json, 0, 0);
    }

    private void parseHotComments(JSONArray json) {
        if (json == null || json.length() <= 0) {
            return;
        }
        for (int i = 0; i < json.length(); i++) {
            JSONObject object = json.optJSONObject(i);
            Comments comment = new Comments(object);
            comments.add(comment);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means changing
     * both.
     */
    public PictureItem(Parcel in) {
        type = in.readInt();
        id = in.readString();
        cid = in.readString();
        uid = in.readString();
        imageAddress = in.readString();
        shareUrl = in.readString();
        poi = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        hearts = in.readInt();
        replys = in.readInt();
        mine = in.readInt();
        createTime = in.readString();
        contents = in.readString();
        // Comments' class loader lets the list's Comments entries be recreated.
        comments = in.readArrayList(Comments.class
                .getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new PictureItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(cid);
        dest.writeString(uid);
        dest.writeString(imageAddress);
        dest.writeString(shareUrl);
        dest.writeString(poi);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(hearts);
        dest.writeInt(replys);
        dest.writeInt(mine);
        dest.writeString(createTime);
        dest.writeString(contents);
        dest.writeList(comments);
    }
}
