/*
 * Models one outage as a map cluster item that can travel in a Parcel and be built from server
 * JSON. OutageDataCreator.fromJson reads the outage fields from one JSON object. It then scans the
 * "Table" array of a second object for point records whose "Outageid" matches and stores them,
 * sorted with LatLngComparator, as affectedAreas. getPosition gives the clustering library the
 * outage's coordinates. The parcel constructor must read fields in the same order writeToParcel
 * writes them, and missing JSON keys take org.json's fallback values instead of failing.
 */
package com.pelnelio.scm.module.outage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import outage.LatLngComparator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.maps.android.clustering.ClusterItem;

import kotlin.collections.CollectionsKt;

public final class OutageData implements ClusterItem,Parcelable {

    private int outageId;
    private String zipCode = "";
    /**
     * These nonzero default coordinates stay in place until setLat/setLong or the parcel replaces
     * them, so getPosition on an object never filled in returns this point.
     */
    private double lat = 28.535517;
    private double longitude = 77.391029;
    private String titleName = "";
    private String area = "";
    private String status = "";
    private String restorationTime = "";
    private String outageReportInfo = "";
    private String outagedate = "";
    private String restorationdate = "";
    private String outagedateDB = "";
    private String restorationdateDB = "";
    private String circuit = "";
    private int numberOfCustomerAffected;
    /**
     * Starts as an empty list, so a fresh object has no points rather than null; fromJson replaces
     * it with the filtered, sorted list.
     */
    private List<OutageLatLngData> affectedAreas =  CollectionsKt.emptyList();
    private int cityID;
    private String cityName = "";
    private int serviceTypeID;

    public OutageData() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, and a null string read from the
     * parcel becomes "" so the string fields stay non-null on this path.
     */
    public OutageData(Parcel parcel) {
        outageId = parcel.readInt();
        String readString = parcel.readString();
        this.zipCode = readString == null ? "" : readString;
        this.lat = parcel.readDouble();
        this.longitude = parcel.readDouble();
        String readString2 = parcel.readString();
        this.titleName = readString2 == null ? "" : readString2;
        String readString3 = parcel.readString();
        this.area = readString3 == null ? "" : readString3;
        String readString4 = parcel.readString();
        this.status = readString4 == null ? "" : readString4;
        String readString5 = parcel.readString();
        this.restorationTime = readString5 == null ? "" : readString5;
        String readString6 = parcel.readString();
        this.outageReportInfo = readString6 == null ? "" : readString6;
        String readString7 = parcel.readString();
        this.outagedate = readString7 == null ? "" : readString7;
        String readString8 = parcel.readString();
        this.restorationdate = readString8 == null ? "" : readString8;
        String readString9 = parcel.readString();
        this.outagedateDB = readString9 == null ? "" : readString9;
        String readString10 = parcel.readString();
        this.restorationdateDB = readString10 == null ? "" : readString10;
        String readString11 = parcel.readString();
        this.circuit = readString11 == null ? "" : readString11;
        // These two ints follow the circuit string; reading them in another order would swap the
        // customer count and the city id.
        numberOfCustomerAffected = parcel.readInt();
        cityID = parcel.readInt();
        String readString12 = parcel.readString();
        this.cityName = readString12 == null ? "" : readString12;
        serviceTypeID = parcel.readInt();
    }

    public final void setAffectedAreas(List<OutageLatLngData> list) {
        this.affectedAreas = list;
    }

    public final void setArea(String str) {
        this.area = str;
    }

    public final void setCircuit(String str) {
        this.circuit = str;
    }

    public final void setCityID(int i) {
        this.cityID = i;
    }

    public final void setCityName(String str) {
        this.cityName = str;
    }

    public final void setLat(double d) {
        this.lat = d;
    }

    public final void setLong(double d) {
        this.longitude = d;
    }

    public final void setNumberOfCustomerAffected(int i) {
        this.numberOfCustomerAffected = i;
    }

    public final void setOutageId(int i) {
        this.outageId = i;
    }

    public final void setOutageReportInfo(String str) {
        this.outageReportInfo = str;
    }

    public final void setOutagedate(String str) {
        this.outagedate = str;
    }

    public final void setOutagedateDB(String str) {
        this.outagedateDB = str;
    }

    public final void setRestorationTime(String str) {
        this.restorationTime = str;
    }

    public final void setRestorationdate(String str) {
        this.restorationdate = str;
    }

    public final void setRestorationdateDB(String str) {
        this.restorationdateDB = str;
    }

    public final void setServiceTypeID(int i) {
        this.serviceTypeID = i;
    }

    public final void setStatus(String str) {
        this.status = str;
    }

    public final void setTitleName(String str) {
        this.titleName = str;
    }

    public final void setZipCode(String str) {
        this.zipCode = str;
    }

    /**
     * A new LatLng is built on each call from the current fields, so coordinate setters take
     * effect the next time clustering asks.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(this.lat, this.longitude);
    }

    /**
     * Fixed text is returned whatever the outage data holds.
     */
    @Override
    public String getSnippet() {
        return "Snippet";
    }

    @Override
    public String getTitle() {
        return "Title";
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final int getNumberOfCustomerAffected() {
        return this.numberOfCustomerAffected;
    }

    public final int getOutageId() {
        return this.outageId;
    }

    public final String getOutagedate() {
        return this.outagedate;
    }

    public final String getRestorationdate() {
        return this.restorationdate;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the parcel constructor field for field. For example, swapping the
     * zipCode and titleName writes would hand each value to the other field on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(outageId);
        parcel.writeString(zipCode);
        parcel.writeDouble(lat);
        parcel.writeDouble(longitude);
        parcel.writeString(titleName);
        parcel.writeString(area);
        parcel.writeString(status);
        parcel.writeString(restorationTime);
        parcel.writeString(outageReportInfo);
        parcel.writeString(outagedate);
        parcel.writeString(restorationdate);
        parcel.writeString(outagedateDB);
        parcel.writeString(restorationdateDB);
        parcel.writeString(circuit);
        parcel.writeInt(numberOfCustomerAffected);
        parcel.writeInt(cityID);
        parcel.writeString(cityName);
        parcel.writeInt(serviceTypeID);
    }

    /**
     * Android looks this creator up through the public static CREATOR field to rebuild objects and
     * arrays from a Parcel.
     */
    public static final class OutageDataCreator implements Parcelable.Creator<OutageData> {
        private OutageDataCreator() {
        }

        @Override
        public OutageData createFromParcel(Parcel parcel) {
            return new OutageData(parcel);
        }

        @Override
        public OutageData[] newArray(int i) {
            return new OutageData[i];
        }

        /**
         * A null first object is treated as empty, so every field gets a fallback: optInt gives 0,
         * optString gives "" and optDouble gives NaN. NaN then overwrites the default coordinates.
         */
        public final OutageData fromJson(JSONObject jsonObject, JSONObject optJSONObject) {
            OutageData outageData = new OutageData();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            outageData.setOutageId(jsonObject.optInt("Outageid"));
            String optString = jsonObject.optString("ZipCode");
            outageData.setZipCode(optString);
            outageData.setLat(jsonObject.optDouble("OutageLatitude"));
            outageData.setLong(jsonObject.optDouble("OutageLongitude"));
            String optString2 = jsonObject.optString("Title");
            outageData.setTitleName(optString2);
            String optString3 = jsonObject.optString("Area");
            outageData.setArea(optString3);
            String optString4 = jsonObject.optString("STATUS");
            outageData.setStatus(optString4);
            String optString5 = jsonObject.optString("RestorationTime");
            outageData.setRestorationTime(optString5);
            String optString6 = jsonObject.optString("OutageReportInfo");
            outageData.setOutageReportInfo(optString6);
            String optString7 = jsonObject.optString("Outagedate");
            outageData.setOutagedate(optString7);
            String optString8 = jsonObject.optString("Restorationdate");
            outageData.setRestorationdate(optString8);
            String optString9 = jsonObject.optString("OutagedateDB");
            outageData.setOutagedateDB(optString9);
            String optString10 = jsonObject.optString("RestorationdateDB");
            outageData.setRestorationdateDB(optString10);
            String optString11 = jsonObject.optString("Circuit");
            outageData.setCircuit(optString11);
            outageData.setNumberOfCustomerAffected(jsonObject.optInt("CustomerAffected"));
            outageData.setCityID(jsonObject.optInt("CityID"));
            String optString12 = jsonObject.optString("CityName");
            outageData.setCityName(optString12);
            outageData.setServiceTypeID(jsonObject.optInt("ServiceTypeID"));

            // The filter compares against the id just parsed, which is 0 when "Outageid" is
            // absent, so point records that also lack an id would match it.
            int outageId = outageData.getOutageId();
            JSONArray optJSONArray = optJSONObject.optJSONArray("Table");
            // A missing "Table" array becomes an empty one, which leaves affectedAreas empty.
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            Objects.requireNonNull(OutageLatLngData.CREATOR);
            List<OutageLatLngData> affectedAreas = new ArrayList<>();
            // Example: an outage with id 7 and Table ids 7, 9, 7 keeps two points, and the point
            // with id 9 is skipped.
            int length = optJSONArray.length();
            // keep only the points that belong to this outage
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                // An entry that is not a JSON object yields null here and is skipped by the check
                // below.
                Integer valueOf = optJSONObject2 != null ? Integer.valueOf(optJSONObject2.optInt("Outageid")) : null;
                OutageLatLngData outageLatLngData = new OutageLatLngData();
                if (valueOf != null && valueOf.intValue() == outageId) {
                    outageLatLngData.setOutageid(optJSONObject2.optInt("Outageid"));
                    String optString13 = optJSONObject2.optString("ZipCode");
                    outageLatLngData.setZipCode(optString13);
                    String optString14 = optJSONObject2.optString("Circuit");
                    outageLatLngData.setCircuit(optString14);
                    outageLatLngData.setOrderBy(optJSONObject2.optInt("OrderBy"));
                    outageLatLngData.setLatitude(optJSONObject2.optDouble("Latitude"));
                    outageLatLngData.setLongitude(optJSONObject2.optDouble("Longitude"));
                    affectedAreas.add(outageLatLngData);
                }
            }
            // The kept points are stored in the order LatLngComparator gives rather than their
            // order in the array.
            outageData.setAffectedAreas(CollectionsKt.sortedWith(affectedAreas, new LatLngComparator<>()));
            return outageData;
        }
    }

    /**
     * The Parcelable contract finds the creator under this exact name, and fromJson is reached
     * through it too.
     */
    public static final OutageDataCreator CREATOR = new OutageDataCreator();
}
