/*
 * Holds two Gson-mapped shapes for comparison results: a per-month rank record and an area
 * comparison record. Every field binds to a backend JSON key through @SerializedName and is kept
 * as a String that defaults to "". Numeric-looking values such as ranks or home counts must
 * therefore be parsed by the caller. Both shapes are non-static inner classes, so creating one in
 * code needs an enclosing ComparisonData instance.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Container for comparison data
 */
public final class ComparisonData {
    
    /**
     * Monthly ranking data for a specific period
     */
    public final class MonthlyRank {
        /**
         * The annotation, not the Java field name, decides which JSON key fills the field, so
         * renaming the field alone does not change the mapping.
         */
        @SerializedName("Month")
        private String month = "";
        
        @SerializedName("Year")
        private String year = "";
        
        @SerializedName("RankNo")
        private String rankNo = "";
        
        @SerializedName("Difference")
        private String difference = "";
        
        // Getters
        public final String getMonth() {
            return month;
        }
        
        public final String getYear() {
            return year;
        }
        
        public final String getRankNo() {
            return rankNo;
        }
        
        // Setters
        public final void setMonth(String month) {
            this.month = month;
        }
        
        public final void setYear(String year) {
            this.year = year;
        }
        
        public final void setRankNo(String rankNo) {
            this.rankNo = rankNo;
        }
        
        public final void setDifference(String difference) {
            this.difference = difference;
        }
    }
    
    /**
     * Area-based comparison metrics
     */
    public final class AreaComparison {
        /**
         * MonthYear arrives here as one combined value, whereas MonthlyRank keeps month and year
         * in two separate fields.
         */
        @SerializedName("MonthYear")
        private String monthYear = "";
        
        @SerializedName("AreaDefined")
        private String areaDefined = "";
        
        @SerializedName("TotalHomes")
        private String totalHomes = "";
        
        /**
         * The home counts and the AboveMe/BelowMe values come from separate keys and are stored
         * independently, with no relation between them or to TotalHomes enforced in this class.
         */
        @SerializedName("AboveMeHomes")
        private String aboveMeHomes = "";
        
        @SerializedName("BelowMeHomes")
        private String belowMeHomes = "";
        
        @SerializedName("AboveMe")
        private String aboveMe = "";
        
        @SerializedName("BelowMe")
        private String belowMe = "";
        
        @SerializedName("MyDifference")
        private String myDifference = "";
        
        // Getters
        public final String getAboveMe() {
            return aboveMe;
        }
        
        public final String getAboveMeHomes() {
            return aboveMeHomes;
        }
        
        public final String getAreaDefined() {
            return areaDefined;
        }
        
        public final String getBelowMe() {
            return belowMe;
        }
        
        public final String getBelowMeHomes() {
            return belowMeHomes;
        }
        
        public final String getMyDifference() {
            return myDifference;
        }
        
        public final String getTotalHomes() {
            return totalHomes;
        }
        
        // Setters
        public final void setAboveMe(String value) {
            // Setters assign the value exactly as given, null included, which then replaces the ""
            // default that the getters would otherwise return.
            aboveMe = value;
        }
        
        public final void setAboveMeHomes(String value) {
            aboveMeHomes = value;
        }
        
        public final void setAreaDefined(String value) {
            areaDefined = value;
        }
        
        public final void setBelowMe(String value) {
            belowMe = value;
        }
        
        public final void setBelowMeHomes(String value) {
            belowMeHomes = value;
        }
        
        public final void setMonthYear(String value) {
            monthYear = value;
        }
        
        public final void setMyDifference(String value) {
            myDifference = value;
        }
        
        public final void setTotalHomes(String value) {
            totalHomes = value;
        }
    }
}
