/*
 * Turns raw server replies for notification requests into ApiResult values. parseResponse picks a
 * handler by request tag. List, thread, reply and update replies go through the inherited
 * parseJsonResponse with one of four nested function objects. Attachment uploads are judged by
 * HTTP status alone, and unknown tags fall to buildErrorResult. Each nested invoke parses the body
 * as JSON and, where it checks one, reads a Status field to choose between success and failure.
 * Any exception inside its try becomes an error result with a fixed message, so malformed JSON
 * ends as a result rather than an exception.
 */
package app.notification;

import app.billing.ui.AppUtils;

import app.common.ViewUtilsKt;

import app.messages.Attachment;
import app.messages.Message;
import app.messages.NotificationsData;

import app.response2.ResponseHandler;

import ck.f;

import checks.Preconditions;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.ApiResult;

public final class NotificationApiParser extends ResponseHandler {
   /**
    * A new parser object is built on each call, with this handler as its receiver; the choice
    * depends only on requestTag, and statusCode is passed on unchanged.
    */
   @Override
   public ApiResult<Object> parseResponse(String response, String requestTag, int statusCode) {
      Preconditions.checkNotNullParameter(response, "apiResponse");
      Preconditions.checkNotNullParameter(requestTag, "requestTag");
      switch(requestTag) {
      case "GET_NOTIFICATIONS":
         return this.parseJsonResponse(response, statusCode, new NotificationApiParser.NotificationsListParser(this));
      case "GET_NOTIFICATIONS_DETAIL":
         return this.parseJsonResponse(response, statusCode, new NotificationApiParser.NotificationThreadParser(this));
      case "POST_MESSAGE_REPLY":
         return this.parseJsonResponse(response, statusCode, new NotificationApiParser.ReplyParser(this));
      case "UPDATE_NOTIFICATIONS_DETAIL":
         return this.parseJsonResponse(response, statusCode, new NotificationApiParser.UpdateNotificationParser(this));
      case "UPLOAD_ATTACHMENT":
         try {
            // Only 2xx codes count as success: 200 and 299 return the raw body as the payload,
            // while 199 or 300 give a failure with the fixed message, whatever the body says.
            boolean condition = statusCode >= 200 && statusCode < 300;
            return condition ? new ApiResult.Success(response) : new ApiResult.Failure("Some Error Occurred");
         } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
         }
      default:
         // Any tag not listed above, including one that differs only in case, is handled by
         // buildErrorResult from the status code and body.
         return this.buildErrorResult(statusCode, response);
      }
   }

   /**
    * Parses the notification list reply into NotificationsData: the parsed messages plus a total
    * count that can be larger than the number of messages in this reply.
    */
   public static final class NotificationsListParser extends f implements Function1 {
      public NotificationsListParser(Object receiver) {
         super(1, receiver, NotificationApiParser.class, "parsNotificationsResponse", "parsNotificationsResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
      }

      @Override
      public Object invoke(Object o) {
         String json = (String) o;
         Preconditions.checkNotNullParameter(json, "p0");
         Objects.requireNonNull((NotificationApiParser) this.receiver);
         ApiResult result;
         try {
            JSONObject jsonResponse = new JSONObject(json);
            // The Status text is converted to an int with 0 as the fallback. Only a result of 1
            // takes the success branch; every other outcome uses Message as the failure text.
            if (ViewUtilsKt.toIntOrDefault(jsonResponse.optString("Status"), 0) == 1) {
               JSONObject data = jsonResponse.optJSONObject("Data");
               // A missing Data object or message array is replaced by an empty one, so such a
               // reply still succeeds, with no messages and a total of 0.
               if (data == null) {
                  data = new JSONObject();
               }
               JSONArray messages = data.optJSONArray("objMessageList");
               if (messages == null) {
                  messages = new JSONArray();
               }
               ArrayList<Message> list = new ArrayList<>();
               int length = messages.length();
               // Messages keep the order of the JSON array, and each element is handed to
               // Message.parse.
               for (int i = 0; i < length; i++) {
                  JSONObject item = messages.optJSONObject(i);
                  Preconditions.checkNotNullExpressionValue(item, "jsonArray.optJSONObject(i)");
                  list.add(Message.parse(item));
               }
               JSONArray totalCounts = data.optJSONArray("objNotificationMessageTotalCount");
               JSONObject totalCount;
               long total;
               // falls back to the number of parsed messages when no total is sent
               if (totalCounts != null && (totalCount = totalCounts.optJSONObject(0)) != null) {
                  // Only the first element of the count array is read, and optLong returns the
                  // list size when that element lacks totalrecords. Example: 20 parsed messages
                  // with totalrecords 57 give a total of 57, and without the key a total of 20.
                  total = totalCount.optLong("totalrecords", list.size());
               } else {
                  total = list.size();
               }
               NotificationsData notifications = new NotificationsData(list, total);
               result = new ApiResult.Success<>(notifications);
            } else {
               String message = jsonResponse.optString("Message");
               Preconditions.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
               result = new ApiResult.Failure(message);
            }
         } catch (Exception e) {
            // Any exception inside the try, such as a body that is not valid JSON, becomes an
            // error result through AppUtils.toErrorResult with the fixed fallback text.
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
         }
         return result;
      }
   }

   /**
    * Parses one notification thread into a list of messages together with their attachments.
    */
   public static final class NotificationThreadParser extends f implements Function1 {
      public NotificationThreadParser(Object receiver) {
         super(1, receiver, NotificationApiParser.class, "parsNotificationThreadResponse", "parsNotificationThreadResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
      }

      @Override
      public Object invoke(Object o) {
         String json = (String) o;
         Preconditions.checkNotNullParameter(json, "p0");
         Objects.requireNonNull((NotificationApiParser) this.receiver);
         ApiResult result;
         try {
            JSONObject jsonResponse = new JSONObject(json);
            if (ViewUtilsKt.toIntOrDefault(jsonResponse.optString("Status"), 0) == 1) {
               JSONObject data = jsonResponse.optJSONObject("Data");
               if (data == null) {
                  data = new JSONObject();
               }
               // The message and attachment arrays are read separately, and each is replaced by an
               // empty array when absent, so a thread without attachments still parses.
               JSONArray details = data.optJSONArray("GetMessageDetail");
               JSONArray messages = details == null ? new JSONArray() : details;
               JSONArray attachmentDetails = data.optJSONArray("GetMessageAttachmentDetail");
               JSONArray attachments = attachmentDetails == null ? new JSONArray() : attachmentDetails;
               // Attachments are parsed first and passed to Message.parseAll along with the
               // message array; the list it returns is the success payload.
               ArrayList list = Message.parseAll(messages, Attachment.CREATOR.parseList(attachments));
               result = new ApiResult.Success<>(list);
            } else {
               String message = jsonResponse.optString("Message");
               Preconditions.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
               result = new ApiResult.Failure(message);
            }
         } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
         }
         return result;
      }
   }

   public static final class ReplyParser extends f implements Function1 {
      public ReplyParser(Object receiver) {
         super(1, receiver, NotificationApiParser.class, "parseReplyData", "parseReplyData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
      }

      @Override
      public Object invoke(Object o) {
         String json = (String) o;
         Preconditions.checkNotNullParameter(json, "p0");
         Objects.requireNonNull((NotificationApiParser) this.receiver);
         ApiResult result;
         try {
            // Status is not consulted here. Any valid JSON object succeeds with its Message text,
            // which is an empty string if the key is absent; only unparsable input gives an error
            // result.
            result = new ApiResult.Success<>(new JSONObject(json).optString("Message"));
         } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
         }
         return result;
      }
   }

   /**
    * Parses the reply to a notification update. Success and failure both carry the server's
    * Message text, chosen by the same Status rule as the list and thread parsers.
    */
   public static final class UpdateNotificationParser extends f implements Function1 {
      public UpdateNotificationParser(Object receiver) {
         super(1, receiver, NotificationApiParser.class, "parseUpdateNotificationDetail", "parseUpdateNotificationDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
      }

      @Override
      public Object invoke(Object o) {
         String json = (String) o;
         Preconditions.checkNotNullParameter(json, "p0");
         Objects.requireNonNull((NotificationApiParser) this.receiver);
         ApiResult result;
         try {
            JSONObject jsonResponse = new JSONObject(json);
            if (ViewUtilsKt.toIntOrDefault(jsonResponse.optString("Status"), 0) == 1) {
               String message = jsonResponse.optString("Message");
               result = new ApiResult.Success<>(message);
            } else {
               String message = jsonResponse.optString("Message");
               Preconditions.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
               result = new ApiResult.Failure(message);
            }
         } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
         }
         return result;
      }
   }
}
