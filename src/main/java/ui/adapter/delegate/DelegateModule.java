/*
 * Marker type with no members, implemented by ModuleItemDelegate's ModuleData row model.
 */
package ui.adapter.delegate;

public interface DelegateModule {
    //MARKER INTERFACE
}
