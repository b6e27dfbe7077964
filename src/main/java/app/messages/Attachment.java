/*
 * Models one message attachment and moves it between JSON, media items and Android parcels. The
 * nested creator builds instances three ways: parseList turns a JSON array into attachments,
 * fromMediaItem copies a media record, and createFromParcel rebuilds what writeToParcel wrote.
 * parseList and fromMediaItem both set type to 1 for images, 2 for videos and 4 for anything else.
 */
package app.messages;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.CommonHelper;
import app.common.FileUtils;
import app.common.ViewUtilsKt;
import media.AttachmentData;
import checks.Preconditions;

public final class Attachment implements Parcelable {
	/**
	 * Single shared creator, built once in the static block; callers use it for parcel unpacking
	 * as well as for parseList and fromMediaItem.
	 */
	public static final AttachmentCreator CREATOR;
	public String messageDetailId = "";
	public String attachmentId = "";
	public String label = "";
	public String fileName = "";
	
	public Uri uri;
	/**
	 * Defaults to 4, the catch-all code used when a file is neither an image nor a video.
	 */
	public int type = 4;
	public long size;
	public long date;

	public final void setFileName(String str) {
		Preconditions.checkNotNullParameter(str, "<set-?>");
		this.fileName = str;
	}
	
	public final void setLabel(String str) {
		Preconditions.checkNotNullParameter(str, "<set-?>");
		this.label = str;
	}

	/**
	 * Field order here must match createFromParcel exactly: attachmentId, label, uri, fileName,
	 * type, size, date. Reordering either side misreads every later value.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		Preconditions.checkNotNullParameter(parcel, "parcel");
		parcel.writeString(this.attachmentId);
		parcel.writeString(this.label);
		parcel.writeParcelable(this.uri, i);
		parcel.writeString(this.fileName);
		parcel.writeInt(this.type);
		parcel.writeLong(this.size);
		parcel.writeLong(this.date);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final class AttachmentCreator implements Creator {
		/**
		 * Builds one attachment per array element, taking messageDetailId and attachmentId from
		 * the object and fileName from AttachmentName. It then sets the type from fileName: an
		 * image URL gives 1, a video URL gives 2, and anything else gives 4. Elements whose final
		 * label has no value are dropped, so the result can be shorter than the array, and an
		 * empty array yields an empty list.
		 */
		public final ArrayList<Attachment> parseList(JSONArray jsonArray) {
			ArrayList<Attachment> arrayList = new ArrayList();
			int length = jsonArray.length();
			int i = 0;
			while (i < length) {
				JSONObject optJSONObject = jsonArray.optJSONObject(i);
				Preconditions.checkNotNullExpressionValue(optJSONObject, "jsonArray.optJSONObject(i)");
				Attachment attachment = new Attachment();
				Preconditions.checkNotNullExpressionValue(optJSONObject.optString("MessageId"), "jsonObject.optString(KEY_MESSAGE_ID)");
				String optString = optJSONObject.optString("MessageDetailId");
				Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_MESSAGE_DETAIL_ID)");

				attachment.messageDetailId = optString;
				optString = optJSONObject.optString("AttachmentId");
				Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_ATTACHMENT_ID)");
				attachment.attachmentId = optString;
				optString = optJSONObject.optString("AttachmentName");
				Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_ATTACHMENT_LABEL)");
				attachment.setFileName(optString);
				CommonHelper.AppHelper appHelper = CommonHelper.helper;
				optString = optJSONObject.optString("AttachmentName");
				Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_ATTACHMENT_LABEL)");
				// The label is AttachmentName passed through resolveUrl with the Notification
				// context, then trimmed to empty.
				attachment.setLabel(ViewUtilsKt.trimToEmpty(appHelper.resolveUrl(optString, "Notification")));
				ViewUtilsKt.trimToEmpty(optJSONObject.optString("AttachmentType"));
				//parse type of file
				attachment.type = FileUtils.instance.isImageUrl(attachment.fileName) ? 1 : FileUtils.instance.isVideoUrl(attachment.fileName) ? 2 : 4;
				if (attachment.type == 4) {
					attachment.type = FileUtils.instance.isImageUrl(attachment.fileName) ? 1 : FileUtils.instance.isVideoUrl(attachment.fileName) ? 2 : 4;
				}
				// Second chance for a blank label: resolve fileName instead, and turn a null
				// result into an empty string so setLabel's non-null check holds.
				if (ViewUtilsKt.isBlankString(attachment.label)) {
					optString = appHelper.resolveUrl(attachment.fileName, "Notification");
					if (optString == null) {
						optString = "";
					}
					attachment.setLabel(optString);
				}
				// Only attachments with a usable label reach the result list.
				if (ViewUtilsKt.hasValue(attachment.label)) {
					arrayList.add(attachment);
				}
				i++;
			}
			return arrayList;
		}

		public final Attachment fromMediaItem(AttachmentData media) {
			Preconditions.checkNotNullParameter(media, "media");
			Attachment attachment = new Attachment();
			// Only media types 1 and 2 are kept as they are; any other value, such as 0 or 3,
			// becomes 4. attachmentId and messageDetailId stay empty.
			attachment.type = media.type != 1 ? media.type != 2 ? 4 : 2 : 1;
			attachment.setFileName(media.fileName);
			attachment.setLabel(media.label);
			attachment.uri = media.uri;
			attachment.date = media.date;
			attachment.size = media.size;
			return attachment;
		}

		/**
		 * Reads the fields in the same order writeToParcel wrote them. Each string that reads back
		 * as null is replaced with an empty string, so the fields stay non-null.
		 */
		@Override
		public Object createFromParcel(Parcel parcel) {
			Preconditions.checkNotNullParameter(parcel, "parcel");
			Attachment attachment = new Attachment();
			String str = parcel.readString();
			if (str == null) {
				str = "";
			}
			attachment.attachmentId = str;
			str = parcel.readString();
			if (str == null) {
				str = "";
			}
			attachment.label = str;
			// The Uri is read with Uri's own class loader so that it can be rebuilt from the
			// parcel.
			attachment.uri = parcel.readParcelable(Uri.class.getClassLoader());
			str = parcel.readString();
			if (str == null) {
				str = "";
			}
			attachment.fileName = str;
			attachment.type = parcel.readInt();
			attachment.size = parcel.readLong();
			attachment.date = parcel.readLong();
			return attachment;
		}

		@Override
		public Object[] newArray(int i) {
			return new Attachment[i];
		}

		public AttachmentCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {
		}
	}

	static {
		CREATOR = new AttachmentCreator(null);
	}
}
