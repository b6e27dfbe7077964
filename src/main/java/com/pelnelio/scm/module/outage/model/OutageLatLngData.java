/*
 * Holds one point of an outage's affected area: its outage id, zip code, circuit, ordering value
 * and coordinates. Each point can be copied through a Parcel or built from a JSON object by
 * OutageLatLngDataCreator.fromJson.
 */
package com.pelnelio.scm.module.outage.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class OutageLatLngData implements Parcelable {

    private int outageid;
    private String zipCode = "";
    private String circuit = "";
    private int orderBy;
    /**
     * These defaults stay in place until a setter or the parcel constructor replaces them.
     */
    private double latitude = 28.535517;
    private double longitude = 77.391029;

    public OutageLatLngData() {
    }

    /**
     * Reads values in the same order writeToParcel writes them (int, two strings, int, two
     * doubles), and turns a null string into "".
     */
    public OutageLatLngData(Parcel parcel) {
        outageid = parcel.readInt();
        String readString = parcel.readString();
        this.zipCode = readString == null ? "" : readString;
        String readString2 = parcel.readString();
        this.circuit = readString2 == null ? "" : readString2;
        orderBy = parcel.readInt();
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
    }

    public final int getOrderBy() {
        return this.orderBy;
    }

    public final void setCircuit(String str) {
        this.circuit = str;
    }

    public final void setLatitude(double d) {
        this.latitude = d;
    }

    public final void setLongitude(double d) {
        this.longitude = d;
    }

    public final void setOrderBy(int i) {
        this.orderBy = i;
    }

    public final void setOutageid(int i) {
        this.outageid = i;
    }

    public final void setZipCode(String str) {
        this.zipCode = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Changing the order or count here requires the same change in the parcel constructor, or the
     * fields after the change are read as the wrong values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(outageid);
        parcel.writeString(zipCode);
        parcel.writeString(circuit);
        parcel.writeInt(orderBy);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }

    public static final class OutageLatLngDataCreator implements Parcelable.Creator<OutageLatLngData> {
        private OutageLatLngDataCreator() {
        }

        @Override
        public OutageLatLngData createFromParcel(Parcel parcel) {
            return new OutageLatLngData(parcel);
        }

        @Override
        public OutageLatLngData[] newArray(int i) {
            return new OutageLatLngData[i];
        }

        /**
         * A null argument is treated as an empty object, which gives id and orderBy 0, empty
         * strings and NaN coordinates.
         */
        public final OutageLatLngData fromJson(JSONObject jSONObject) {
            OutageLatLngData outageLatLngData = new OutageLatLngData();
            if (jSONObject == null) {
                jSONObject = new JSONObject();
            }
            outageLatLngData.setOutageid(jSONObject.optInt("Outageid"));
            String optString = jSONObject.optString("ZipCode");
            outageLatLngData.setZipCode(optString);
            String optString2 = jSONObject.optString("Circuit");
            outageLatLngData.setCircuit(optString2);
            outageLatLngData.setOrderBy(jSONObject.optInt("OrderBy"));
            // When "Latitude" or "Longitude" is missing, optDouble returns NaN and replaces the
            // default coordinate.
            outageLatLngData.setLatitude(jSONObject.optDouble("Latitude"));
            outageLatLngData.setLongitude(jSONObject.optDouble("Longitude"));
            return outageLatLngData;
        }
    }

    /**
     * Android finds the creator by this field name when it unparcels points, including points
     * inside lists.
     */
    public static final OutageLatLngDataCreator CREATOR = new OutageLatLngDataCreator();
}
