package topics;

/**
 * One request topic of a service / connect-me form: its id, the form template it opens and its
 * name, as the topic list of the form screen holds them.
 */
public final class Topic {
    public int id;
    public int templateId;
    public String name = "";
}
