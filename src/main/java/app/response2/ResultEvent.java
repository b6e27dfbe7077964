package app.response2;

public final class ResultEvent {


    /**
     * All three fields are public and mutable after construction.
     */
    public ResultEvent(String title, String info , int level) {
        this.title = title;
        this.message = info;
        this.level= level;
    }

    public String title = "";

    public String message = "";

    public int level;

}
