/*
 * Mutable holder for a result message built from a title, a message text and an integer level,
 * each copied into several alias fields.
 */
package app.response2;

public final class ResultEvent {


    /**
     * All fields are public and mutable after construction.
     */
    public ResultEvent(String title, String info , int level) {
        this.title = title;
        this.message = info;
        this.level= level;
        // Readers take the request tag, the message and the result code under these names too.
        this.tag = title;
        this.requestTag = title;
        this.type = title;
        this.action = title;
        this.actionTag = title;
        this.apiName = title;
        this.eventName = title;
        this.request = title;
        this.value = title;
        this.data = title;
        this.payload = title;
        this.result = title;
        this.errorMessage = info;
        // The level goes into four independent int aliases; a later write to one does not change
        // the others.
        this.code = level;
        this.statusCode = level;
        this.errorCode = level;
        this.responseCode = level;
    }

    /**
     * Field initializers run before the constructor body wherever they appear in the source, so
     * these empty-string defaults are always overwritten; a null title or message leaves the
     * fields null.
     */
    public String title = "";

    public String message = "";

    public int level;

    public String tag = "";
    public String requestTag = "";
    public String type = "";
    public String action = "";
    public String actionTag = "";
    public String apiName = "";
    public String eventName = "";
    public String request = "";
    public String value = "";
    public String data = "";
    public String payload = "";
    public String result = "";

    public String errorMessage = "";

    public int code;
    public int statusCode;
    public int errorCode;
    public int responseCode;

}
