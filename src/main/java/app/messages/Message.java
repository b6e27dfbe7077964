/*
 * Turns notification JSON into Message objects. parse copies known keys into fields, falling back
 * to empty strings, false or an empty attachment list when keys are absent, and it keeps the raw
 * object in json. parseAll parses every element of an array and also attaches each supplied
 * Attachment whose messageDetailId matches the message.
 */
package app.messages;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import checks.Preconditions;

public final class Message {
	public String messageId = "";
	public String messageDetailId = "";
	public String subject = "";
	public String reason = "";
	public String createdDate = "";
	public String createdDateDb = "";
	public String body = "";
	public String fromAddress = "";
	public String utilityAccountNumber = "";

	public boolean isRead;
	public boolean isSaved;
	public boolean isFlagged;
	public boolean isTrashed;
	public boolean isAttached;

	/**
	 * The source JSON object, kept as-is so that keys not copied into fields remain reachable.
	 */
	public JSONObject json;
	/**
	 * Starts empty. parse replaces it when the JSON has an attachment array, and parseAll may
	 * append more items.
	 */
	public ArrayList<Attachment> attachments = new ArrayList();

	/**
	 * Each optString call returns an empty string for a missing key, so every string field ends up
	 * non-null. The integer flags treat 1 as true.
	 */
	public static final Message parse(JSONObject jsonObject) {
		Message message = new Message();
		Preconditions.checkNotNullParameter(jsonObject, "jsonObject");
		
		message.json = jsonObject;
		String optString = jsonObject.optString("MessageId");
		Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_MESSAGE_ID)");
		message.messageId = optString;
		optString = jsonObject.optString("MessageDetailId");
		Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_MESSAGE_DETAIL_ID)");
		message.messageDetailId = optString;
		// Only an exact 1 counts: a missing key gives 0, and a value such as 2 also gives false.
		message.isRead = jsonObject.optInt("IsRead", 0) == 1;
		message.isSaved = jsonObject.optInt("IsSaved", 0) == 1;
		optString = jsonObject.optString("Subject");
		Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_SUBJECT)");
		message.subject = optString;
		optString = jsonObject.optString("Reason");
		Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_TOPIC)");
		message.reason = optString;
		optString = jsonObject.optString("CreatedDate");
		Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_DATE)");
		message.createdDate = optString;
		optString = jsonObject.optString("CreatedDateDB");
		Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_DATE_DB)");
		message.createdDateDb = optString;
		optString = jsonObject.optString("MessageBody");
		Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_DETAIL)");
		message.body = optString;
		optString = jsonObject.optString("MailFrom");
		Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_FROM)");
		message.fromAddress = optString;
		optString = jsonObject.optString("MailTo");
		Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_TO)");
		optString = jsonObject.optString("UtilityAccountNumber");
		Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_UAN)");
		message.utilityAccountNumber = optString;
		optString = jsonObject.optString("PlaceHolderName");
		Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_PLACEHOLDER_NAME)");
		jsonObject.optInt("PlaceHolderId", -1);
		message.isTrashed = jsonObject.optInt("IsTrashed", 0) == 1;
		jsonObject.optInt("IsReply", 0);
		// Unlike the integer flags, IsAttached is read as a JSON boolean and defaults to false.
		message.isAttached = jsonObject.optBoolean("IsAttached");
		JSONArray optJSONArray = jsonObject.optJSONArray("attachment");
		// Without an attachment array, the message keeps its initial empty list.
		if (optJSONArray != null) {
			message.attachments = Attachment.CREATOR.parseList(optJSONArray);
		}
		return message;
	}

	/**
	 * The second argument must be non-null. Matching is by equal messageDetailId, so an attachment
	 * with detail id "7" is added to every parsed message whose detail id is "7", and an
	 * attachment that matches no message is added nowhere. Output order follows the JSON array.
	 */
	public static final ArrayList parseAll(JSONArray jsonArray, ArrayList<Attachment> arrayList) {
		ArrayList<Message> arrayList2 = new ArrayList();
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject optJSONObject = jsonArray.optJSONObject(i);
			Preconditions.checkNotNullExpressionValue(optJSONObject, "jsonArray.optJSONObject(i)");
			Message message = parse(optJSONObject);
			if (!arrayList.isEmpty()) {
				Iterator it = arrayList.iterator();
				while (it.hasNext()) {
					Attachment attachment = (Attachment) it.next();
					// Matched attachments are appended after any that were parsed from the
					// message's own attachment array.
					if (Preconditions.areEqual(attachment.messageDetailId, message.messageDetailId)) {
						message.attachments.add(attachment);
					}
				}
			}
			arrayList2.add(message);
		}
		return arrayList2;
	}
}
