/*
 * Holds fixed integer ID lists and pairs them by a type code string and a move-in flag. selectIds
 * picks an ID list. For codes other than "391", buildIdMap pairs each ID in that list with the ID
 * at the same position in the saved list that selectSavedIds returns for the same flag.
 * buildReverseMap pairs template IDs with service-transfer IDs in the same way. Only the code
 * "391" switches to the three-entry reasonIds set; every other code is decided by the flag alone.
 */
package app.reason;

import java.util.ArrayList;

import checks.Preconditions;
import session.SessionManager;
import app.common.BiMap;

public final class ReasonIdLookup {
    public static final ReasonIdLookup INSTANCE = new ReasonIdLookup();
    /**
     * Each list is a mutable ArrayList shared by every caller. The select methods return these
     * instances themselves, not copies, so a change made through a returned list shows up in every
     * later result.
     */
    public static final ArrayList<Integer> savedIdsRequested = new ArrayList<>(SessionManager.toList(new Integer[]{2631, 2632, 2649, 2650, 2635, 2637}));
    public static final ArrayList<Integer> savedIdsPending = new ArrayList<>(SessionManager.toList(new Integer[]{2673, 2686, 2682, 2683, 2674, 2675}));
    public static final ArrayList<Integer> moveInIds = new ArrayList<>(SessionManager.toList(new Integer[]{2655, 2656, 2657, 2658, 2659, 2660}));
    public static final ArrayList<Integer> moveOutIds = new ArrayList<>(SessionManager.toList(new Integer[]{2694, 2695, 2696, 2697, 2698, 2699}));
    public static final ArrayList<Integer> serviceTransferIds = new ArrayList<>(SessionManager.toList(new Integer[]{1775, 1777, 1776, 1779, 2581, 1781}));
    public static final ArrayList<Integer> moveInTemplateIds = new ArrayList<>(SessionManager.toList(new Integer[]{1789, 1790, 1791, 1792, 2582, 1794}));
    public static final ArrayList<Integer> reasonIds = new ArrayList<>(SessionManager.toList(new Integer[]{1219, 1218, 2568}));

    public final BiMap<Integer, Integer> buildIdMap(String typeCode, boolean isMoveIn) {
        BiMap<Integer, Integer> biMap = new BiMap<>();
        // Worked example: buildIdMap("391", false) gives 1219 to 1206, 1218 to 2598 and 2568 to
        // 1208, with the flag ignored. buildIdMap("392", true) pairs moveInIds with
        // savedIdsRequested by position, from 2655 to 2631 through 2660 to 2637.
        if (Preconditions.areEqual(typeCode, "391")) {
            biMap.put(1219, 1206);
            biMap.put(1218, 2598);
            biMap.put(2568, 1208);
        } else if (isMoveIn) {
            biMap.put(2655, 2631);
            biMap.put(2656, 2632);
            biMap.put(2657, 2649);
            biMap.put(2658, 2650);
            biMap.put(2659, 2635);
            biMap.put(2660, 2637);
        } else {
            biMap.put(2694, 2673);
            biMap.put(2695, 2686);
            biMap.put(2696, 2682);
            biMap.put(2697, 2683);
            biMap.put(2698, 2674);
            biMap.put(2699, 2675);
        }
        return biMap;
    }

    /**
     * Keys are exactly the entries of moveInTemplateIds and values exactly those of
     * serviceTransferIds, matched by position. For example, 1790, second in its list, maps to
     * 1777, second in its list.
     */
    public final BiMap buildReverseMap() {
        BiMap biMap = new BiMap<>();
        biMap.put(1789, 1775);
        biMap.put(1791, 1776);
        biMap.put(1790, 1777);
        biMap.put(2582, 2581);
        biMap.put(1792, 1779);
        biMap.put(1794, 1781);
        return biMap;
    }

    /**
     * Only "391" changes the outcome; "392" and any other code fall through to the flag. So
     * selectIds("392", false) and selectIds("100", false) both return moveOutIds.
     */
    public final ArrayList<Integer> selectIds(String typeCode, boolean isMoveIn) {
        if (isMoveIn) {
            if (Preconditions.areEqual(typeCode, "392")) {
                return moveInIds;
            }
            return Preconditions.areEqual(typeCode, "391") ? reasonIds : moveInIds;
        } else if (Preconditions.areEqual(typeCode, "392")) {
            return moveOutIds;
        } else {
            return Preconditions.areEqual(typeCode, "391") ? reasonIds : moveOutIds;
        }
    }

    // every branch yields the same list for a given flag
    public final ArrayList<Integer> selectSavedIds(String typeCode, boolean isMoveIn) {
        if (isMoveIn) {
            if (Preconditions.areEqual(typeCode, "392")) {
                return savedIdsRequested;
            }
            return Preconditions.areEqual(typeCode, "391") ? savedIdsRequested : savedIdsRequested;
        } else if (Preconditions.areEqual(typeCode, "392")) {
            return savedIdsPending;
        } else {
            return Preconditions.areEqual(typeCode, "391") ? savedIdsPending : savedIdsPending;
        }
    }
}
