/*
 * Groups three names with three int image values paired by position, so firstImage goes with
 * firstLevel and so on. Being Serializable, an instance can travel in a Bundle or an Intent extra.
 */
package app.model;

import java.io.Serializable;

/**
 * The supported-product row of a notification list: three names and their three logos.
 */
public final class NotificationAttachment implements Serializable {
    public String firstLevel;
    public String secondLevel;
    public String thirdLevel;
    public int firstImage;
    public int secondImage;
    public int thirdImage;

    public NotificationAttachment(String firstLevel, String secondLevel, String thirdLevel, int firstImage, int secondImage, int thirdImage) {
        this.firstLevel = firstLevel;
        this.secondLevel = secondLevel;
        this.thirdLevel = thirdLevel;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }
}
