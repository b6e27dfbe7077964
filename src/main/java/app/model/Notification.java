/*
 * Serializable notification whose id, title, body and level are set by the constructor; attachment
 * stays null until assigned separately.
 */
package app.model;

import java.io.Serializable;

public final class Notification implements Serializable {
    public NotificationAttachment attachment;
    public int id;
    public String title;
    public String body;
    public int level;

    public Notification(int id, String title, String body, int level) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.level = level;
    }
}
