/*
 * Holds upgrade info parsed from a JSON reply (version number, tip text, package address) and
 * carries it between Android components as a Parcelable.
 */
package co.prividor.app.lib;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UpgradeLib implements Parcelable {
    public double version;
    public String upgradeTip;
    /**
     * 更新包地址
     */
    public String upgradeUrl;

    public UpgradeLib(JSONObject json) {
        if (json != null) {
            // With a null JSON object every field keeps its default; a missing "version" gives NaN
            // from optDouble, while missing strings become "".
            this.version = json.optDouble("version");
            this.upgradeTip = json.optString("upgradetip");
            this.upgradeUrl = json.optString("upgradeurl");
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public UpgradeLib(Parcel in) {
        version = in.readDouble();
        upgradeTip = in.readString();
        upgradeUrl = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new UpgradeLibCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(version);
        dest.writeString(upgradeTip);
        dest.writeString(upgradeUrl);
    }

}
