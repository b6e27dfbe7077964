/*
 * Builds a billing summary from a JSON response that holds result sets named "Table1" and
 * "Table2", reading only the first row of each. The status comes from Table1; the date, duration
 * and detail come from Table2. All four fields start at fixed defaults, and fromJson returns them
 * unchanged when either table or its first row is missing.
 */
package app.account3;

import app.common.ViewUtilsKt;
import org.json.JSONArray;
import org.json.JSONObject;

public final class BillingSummary {
    public String status = "0";

    public String date = "";

    public String duration = "0";

    public String detail = "";

    public static final BillingSummary fromJson(JSONObject json) {
        BillingSummary summary = new BillingSummary();
        JSONArray table1 = json.optJSONArray("Table1");
        if (table1 != null && table1.length() > 0) {
            JSONObject row = table1.optJSONObject(0);
            if (row != null) {
                // The status is read here but stored only once a Table2 row is found, so a usable
                // Table1 on its own still leaves status at "0".
                String status = ViewUtilsKt.valueOrDefault(row.optString("Status"), "0");
                JSONArray table2 = json.optJSONArray("Table2");
                if (table2 != null && table2.length() > 0) {
                    row = table2.optJSONObject(0);
                    if (row != null) {

                        String value = row.optString("MDate");
                        summary.date = value;
                        // org.json's optString gives "" for a missing key, which fails the parse
                        // below. "1.5" fails too, while "12" or "-3" is kept as text.
                        value = row.optString("MDuration");

                        // keep "0" unless the duration parses as an integer
                        String duration = "0";
                        try {
                            Integer.parseInt(value);
                            duration = value;
                        }
                        catch (NumberFormatException e){

                        }
                        summary.duration = duration;
                        String detail = row.optString("MDetail");
                        summary.detail = detail;
                        summary.status = status;
                    }
                }
            }
        }

        return summary;
    }
}
