/*
 * Parses a neighbour comparison response into six lists, one per source array: detail rows, three
 * usage series, recommendations and billing addresses. fromJson fetches all six arrays before
 * reading any, so a missing or non-array key throws JSONException and nothing is returned. Each
 * array is then walked in order, one model object per element. String values are copied by
 * optString, which yields an empty string for an absent key. The report is Serializable, so its
 * lists travel with it when the object is serialized.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NeighbourReport implements Serializable {
    /**
     * Each list starts empty and only grows through fromJson; the three usage lists share the
     * UsageRecord shape.
     */
    public List<NeighbourDetail> neighbourDetails = new ArrayList<>();
    public List<UsageRecord> yourConsumedDetails = new ArrayList<>();
    public List<UsageRecord> neighboursConsumedDetails = new ArrayList<>();
    public List<UsageRecord> allNeighboursConsumedDetails = new ArrayList<>();
    public List<Recommendation> recommendations = new ArrayList<>();
    public List<BillAddress> billAddresses = new ArrayList<>();

    public static final NeighbourReport fromJson(JSONObject jsonObject) throws JSONException {
        NeighbourReport report = new NeighbourReport();
        // getJSONArray, unlike optJSONArray, throws instead of returning null, so all six keys are
        // required.
        JSONArray objNeighbourDetailsList = jsonObject.getJSONArray("_objNeighbourDetailsList");
        JSONArray objYourConsumedDetailsList = jsonObject.getJSONArray("_objYourConsumedDetailsList");
        JSONArray objNeighboursConsumedDetailsList =
            jsonObject.getJSONArray("_objNeighboursConsumedDetailsList");
        JSONArray objAllNeighboursConsumedDetailsList =
            jsonObject.getJSONArray("_objAllNeighboursConsumedDetailsList");
        JSONArray objRecomandedDescriptionListList =
            jsonObject.getJSONArray("_objRecomandedDescriptionListList");
        JSONArray objBillAddressList = jsonObject.getJSONArray("_objBillAddressList");

        // An empty array leaves its list empty without error.
        int length = objNeighbourDetailsList.length();
        for (int i = 0; i < length; i++) {
            JSONObject detail = objNeighbourDetailsList.optJSONObject(i);
            NeighbourDetail neighbourDetail = new NeighbourDetail();
            // Keys are read as the response spells them, such as EffecientNeighbor and
            // AllNeighbor, so renaming them here breaks the match.
            neighbourDetail.you = detail.optString("You");
            neighbourDetail.effecientNeighbour = detail.optString("EffecientNeighbor");
            neighbourDetail.allNeighbour = detail.optString("AllNeighbor");
            detail.optString("MaxScore");
            neighbourDetail.scale = detail.optString("Scale");
            report.neighbourDetails.add(neighbourDetail);
        }

        // Your usage, neighbours' usage and all neighbours' usage are parsed by identical loops
        // that copy MOD, YOD, power, gas and type into a new UsageRecord, so a field added to one
        // loop should be added to each.
        int length1 = objYourConsumedDetailsList.length();
        for (int i = 0; i < length1; i++) {
            JSONObject detail = objYourConsumedDetailsList.optJSONObject(i);
            UsageRecord record = new UsageRecord();
            record.mod = detail.optString("MOD");
            record.yod = detail.optString("YOD");
            record.powerConsumed = detail.optString("PowerConsumed");
            record.gasConsumed = detail.optString("GasConsumed");
            record.type = detail.optString("Type");
            report.yourConsumedDetails.add(record);
        }

        int length2 = objNeighboursConsumedDetailsList.length();
        for (int i = 0; i < length2; i++) {
            JSONObject detail = objNeighboursConsumedDetailsList.optJSONObject(i);
            UsageRecord record = new UsageRecord();
            record.mod = detail.optString("MOD");
            record.yod = detail.optString("YOD");
            record.powerConsumed = detail.optString("PowerConsumed");
            record.gasConsumed = detail.optString("GasConsumed");
            record.type = detail.optString("Type");
            report.neighboursConsumedDetails.add(record);
        }

        int length3 = objAllNeighboursConsumedDetailsList.length();
        for (int i = 0; i < length3; i++) {
            JSONObject detail = objAllNeighboursConsumedDetailsList.optJSONObject(i);
            UsageRecord record = new UsageRecord();
            record.mod = detail.optString("MOD");
            record.yod = detail.optString("YOD");
            record.powerConsumed = detail.optString("PowerConsumed");
            record.gasConsumed = detail.optString("GasConsumed");
            record.type = detail.optString("Type");
            report.allNeighboursConsumedDetails.add(record);
        }

        // Each recommendation element adds one Recommendation to the list, keeping the list length
        // equal to the array length.
        int length4 = objRecomandedDescriptionListList.length();
        for (int i = 0; i < length4; i++) {
            JSONObject rec = objRecomandedDescriptionListList.optJSONObject(i);
            Recommendation recommendation = new Recommendation();
            rec.optString("RecommendationID");
            rec.optString("Title");
            rec.optString("Description");
            rec.optString("ImageURL");
            rec.optString("Diff");
            report.recommendations.add(recommendation);
        }

        // Only CompleteAddress is taken from each bill address element.
        int length5 = objBillAddressList.length();
        for (int i = 0; i < length5; i++) {
            JSONObject addr = objBillAddressList.optJSONObject(i);
            BillAddress billAddress = new BillAddress();
            billAddress.address = addr.optString("CompleteAddress");
            report.billAddresses.add(billAddress);
        }

        return report;
    }
}
