/*
 * Captures the generic type ArrayList<OutageData> so Gson can deserialize a list of outages.
 */
package outage.list;

import com.google.gson.reflect.TypeToken;
import com.pelnelio.scm.module.outage.model.OutageData;

import java.util.ArrayList;

public final class OutageListTypeToken extends TypeToken<ArrayList<OutageData>> {
}
