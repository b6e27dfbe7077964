/*
 * Models a banner entry that is built in one of two ways. BannerCreator.parseBanner reads it from
 * a JSON object, and createFromParcel restores it from a Parcel written by writeToParcel. The
 * writer and reader must handle fields in the same order and with matching calls. bannerId and
 * clickCount travel as nullable values, subModuleId as an int, and the rest as strings. clickTotal
 * is neither parsed nor parcelled, so it keeps its initial 0 on both paths.
 */
package app.model5;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import checks.Preconditions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Banner implements Parcelable {

    /**
     * Parcelable requires this static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final BannerCreator CREATOR = new BannerCreator(null);

    public Integer bannerId = 0;
    public String bannerName = "";
    public String bannerTitle = "";
    public String bannerLink = "";
    public String bannerLinkName = "";
    public String bannerMessage = "";

    public int subModuleId = 0;

    public String bannerType = "";
    public String videoUrl = "";
    public String toolTip = "";
    public String attachmentName = "";
    public Integer clickCount = 0;
    public Integer clickTotal = 0;

    public static final class BannerCreator implements Parcelable.Creator {

        public BannerCreator(DefaultConstructorMarker marker) {
        }

        /**
         * With a null object, every string field and both Integer fields become null, and
         * subModuleId becomes 0. With a present object, missing keys give "" from optString and 0
         * from optInt.
         */
        public final Banner parseBanner(JSONObject bannerObj) {
            Banner banner = new Banner();
            banner.bannerId = bannerObj != null ? Integer.valueOf(bannerObj.optInt("banner_id")) : null;
            banner.bannerName = bannerObj != null ? bannerObj.optString("banner_name") : null;
            banner.bannerTitle = bannerObj != null ? bannerObj.optString("banner_title") : null;
            banner.bannerLink = bannerObj != null ? bannerObj.optString("BannerLink") : null;
            banner.bannerLinkName = bannerObj != null ? bannerObj.optString("BannerLinkName") : null;
            banner.bannerMessage = bannerObj != null ? bannerObj.optString("banner_message") : null;
            banner.subModuleId = bannerObj != null ? bannerObj.optInt("sub_module_id") : 0;
            banner.bannerType = bannerObj != null ? bannerObj.optString("banner_type") : null;
            banner.videoUrl = bannerObj != null ? bannerObj.optString("video_url") : null;
            banner.toolTip = bannerObj != null ? bannerObj.optString("ToolTip") : null;
            banner.attachmentName = bannerObj != null ? bannerObj.optString("attachment1_name") : null;
            banner.clickCount = bannerObj != null ? Integer.valueOf(bannerObj.optInt("ClickCount")) : null;
            return banner;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, "parcel");

            Banner banner = new Banner();
            // readValue pairs with writeValue in writeToParcel, which lets a null bannerId
            // round-trip where readInt could not.
            banner.bannerId = (Integer) parcel.readValue(Integer.class.getClassLoader());
            banner.bannerName = parcel.readString();
            banner.bannerTitle = parcel.readString();
            banner.bannerLink = parcel.readString();
            banner.bannerLinkName = parcel.readString();
            banner.bannerMessage = parcel.readString();
            // Must stay readInt, in this exact slot, to match writeInt in writeToParcel; a
            // mismatch shifts every later field.
            banner.subModuleId = parcel.readInt();
            banner.bannerType = parcel.readString();
            banner.videoUrl = parcel.readString();
            banner.toolTip = parcel.readString();
            banner.attachmentName = parcel.readString();
            banner.clickCount = (Integer) parcel.readValue(Integer.class.getClassLoader());
            return banner;
        }

        @Override
        public Object[] newArray(int size) {
            return new Banner[size];
        }
    }

    /**
     * Field order and call kinds must mirror createFromParcel one for one. A new field needs the
     * same slot in both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        parcel.writeValue(this.bannerId);
        parcel.writeString(this.bannerName);
        parcel.writeString(this.bannerTitle);
        parcel.writeString(this.bannerLink);
        parcel.writeString(this.bannerLinkName);
        parcel.writeString(this.bannerMessage);
        parcel.writeInt(this.subModuleId);
        parcel.writeString(this.bannerType);
        parcel.writeString(this.videoUrl);
        parcel.writeString(this.toolTip);
        parcel.writeString(this.attachmentName);
        parcel.writeValue(this.clickCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
