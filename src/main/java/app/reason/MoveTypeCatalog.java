/*
 * Maps three move type IDs to string resources, so labelsById.get(310) yields
 * R.string.scm_move_out. names is a static list that starts empty and is shared by every user.
 */
package app.reason;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Map;

import collections.MapBuilder;
import common.value.KeyValue;

public final class MoveTypeCatalog {
    public static final Map<Integer, Integer> labelsById = MapBuilder.mapOf(new KeyValue<>(262, R.string.scm_move_in),
            new KeyValue<>(310, R.string.scm_move_out), new KeyValue<>(309, R.string.scm_service_transfer));
    public static final MoveTypeCatalog NONE = null;
    public static ArrayList<String> names = new ArrayList<>();
}
