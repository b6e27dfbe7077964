package app.response2;

public final class ResultEvent {


    /**
     * All fields are public and mutable after construction.
     */
    public ResultEvent(String title, String info , int level) {
        this.title = title;
        this.message = info;
        this.level= level;
        // Most readers take the request tag and the result code under these names.
        this.tag = title;
        this.code = level;
    }

    public String title = "";

    public String message = "";

    public int level;

    public String tag = "";

    public int code;

}
