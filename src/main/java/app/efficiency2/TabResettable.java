/*
 * Asks the implementer to select its first tab.
 */
package app.efficiency2;

public interface TabResettable {
  void selectFirstTab();
}
