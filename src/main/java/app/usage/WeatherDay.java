/*
 * One day of a weather forecast parsed from JSON, which also serves as a BitmapHolder so an icon
 * image can be attached later, keyed by its icon URL.
 */
package app.usage;

import android.graphics.Bitmap;

import org.json.JSONObject;

import app.common.ViewUtilsKt;

public final class WeatherDay implements BitmapHolder {

    /**
     * Null until setBitmap is called.
     */
    public Bitmap bitmap;

    public String date = "";

    public String highTemp = "";

    public String iconUrl = "";

    public String hourly = "";

    @Override
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public String getTag() {
        // The tag is iconUrl, read from the Icon_url key rather than the Icon key.
        return this.iconUrl;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Unlike parseRateTier there is no null fallback, so callers must pass an object; missing keys
     * give empty strings from optString before trimToEmpty.
     */
    public static final WeatherDay parseWeatherDay(JSONObject jsonObject) {
        WeatherDay weatherDay = new WeatherDay();
        weatherDay.date = ViewUtilsKt.trimToEmpty(jsonObject.optString("Weatherdate"));
        weatherDay.highTemp = ViewUtilsKt.trimToEmpty(jsonObject.optString("High_fahrenheit"));
        ViewUtilsKt.trimToEmpty(jsonObject.optString("Low_fahrenheit"));
        ViewUtilsKt.trimToEmpty(jsonObject.optString("Maxhumidity"));
        ViewUtilsKt.trimToEmpty(jsonObject.optString("Minhumidity"));
        ViewUtilsKt.trimToEmpty(jsonObject.optString("Icon"));
        weatherDay.iconUrl = ViewUtilsKt.trimToEmpty(jsonObject.optString("Icon_url"));
        ViewUtilsKt.trimToEmpty(jsonObject.optString("Avehumidity"));
        ViewUtilsKt.trimToEmpty(jsonObject.optString("Avgfahrenheit"));
        weatherDay.hourly = ViewUtilsKt.trimToEmpty(jsonObject.optString("Hourly"));
        return weatherDay;
    }
}
