/*
 * Mutable id-and-text pair for list rows, with equality and hashing over both fields.
 */
package app.forms;

import checks.Preconditions;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;

/**
 * A simple data class that can be used to
 * represent a list item
 */
public final class SimpleListItem {

	public int itemId;

	public String text;

	public SimpleListItem(int id, String text) {
		this.itemId = id;
		this.text = text;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof SimpleListItem)) {
			return false;
		}
		SimpleListItem simpleListItem = (SimpleListItem) other;
		if (itemId != simpleListItem.itemId) {
			return false;
		}
		if (!Preconditions.areEqual(text, simpleListItem.text)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Example: itemId 1 and text "A" give 31 + 65 = 96. Both fields are public and mutable, so
		// changing one after the item is stored in a hash-based collection changes its hash.
		return (itemId * 31) + text.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = AutoPayUtils.builder("SimpleListItem(id=");
		sb.append(itemId);
		sb.append(", text=");
		return AppUtils.finish(sb, text, ')');
	}
}
