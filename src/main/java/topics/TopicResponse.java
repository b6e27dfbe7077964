package topics;

import java.util.ArrayList;

/**
 * The topics answer of a form screen: the topics to choose from and the dates the form's date
 * fields may not take (entries), which the screen keeps in TopicStore.
 */
public final class TopicResponse {
    public final ArrayList<Topic> topics = new ArrayList<>();
    public final ArrayList<String> entries = new ArrayList<>();
}
