/*
 * Holds one banner entry: its content text, link and a navigation flag, each behind a plain getter
 * and setter. The SerializedName annotations give the JSON keys Gson would map, and
 * ConfigResponse.parse fills the same three fields by hand from those keys.
 */
package app.account3;

import com.google.gson.annotations.SerializedName;

public final class BannerInfo {
    @SerializedName("BannerContent")
    private String bannerContent = "";
    @SerializedName("LinkURL")
    private String linkUrl = "";
    @SerializedName("NavigationMode")
    private boolean navigationMode;

    public final String getBannerContent() {
        return bannerContent;
    }

    public final String getLinkUrl() {
        return linkUrl;
    }

    public final boolean getNavigationMode() {
        return navigationMode;
    }

    public final void setBannerContent(String str) {
        bannerContent = str;
    }

    public final void setLinkUrl(String str) {
        linkUrl = str;
    }

    public final void setNavigationMode(boolean enabled) {
        navigationMode = enabled;
    }
}
