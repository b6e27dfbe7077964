// Stand-in for the maker's media picker library (com.pelnelio.mediapicker): no package registry
// here serves it. Own code written from the app's calls; members the app calls only.
package com.pelnelio.mediapicker.model;

/** How the picker looks and picks: its background colour and whether several items may be picked. */
public class MediaPickerConfig {

    /** Background of the picker's lists, as a colour string Color.parseColor reads. */
    public String backgroundColor = "#212121";

    /** Whether more than one item may be picked. */
    public boolean multiSelect = true;
}
