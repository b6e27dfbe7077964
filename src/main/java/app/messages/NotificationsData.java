/*
 * Immutable pair of a message list and a total count, with value equality over both.
 */
package app.messages;

import java.util.List;

import app.billing.ui.AutoPayUtils;
import checks.Preconditions;

public final class NotificationsData {
	public final List<Message> notifications;
	/**
	 * Stored separately from the list size; nothing here ties the two together.
	 */
	public final long totalCount;

	public NotificationsData(List<Message> list, long j) {
		this.notifications = list;
		this.totalCount = j;
	}

	@Override
	public boolean equals(Object obj) {
		if (this != obj) {
			if (!(obj instanceof NotificationsData)) {
				return false;
			}
			NotificationsData notificationsData = (NotificationsData) obj;
			if (!Preconditions.areEqual(this.notifications, notificationsData.notifications)) {
				return false;
			}
			if (this.totalCount != notificationsData.totalCount) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Requires a non-null list. The long count is folded into an int by XORing its high and
		// low halves and added to the list hash times 31. For example, totalCount 5 gives 5 ^ 0 =
		// 5.
		List list = this.notifications;
		int hashCode = list.hashCode();
		long j = this.totalCount;
		return (hashCode * 31) + ((int) (j ^ (j >>> 32)));
	}

	@Override
	public String toString() {
		StringBuilder builder = AutoPayUtils.newBuilder("NotificationsData(notifications=");
		builder.append(this.notifications);
		builder.append(", totalCount=");
		builder.append(this.totalCount);
		builder.append(')');
		return builder.toString();
	}
}
