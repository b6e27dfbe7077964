/*
 * Adapter delegate that draws Message rows inside a RecyclerView list that can hold other item
 * types. isForViewType claims positions that hold a MessageItemData. onCreateViewHolder inflates
 * the row layout and pairs it with a MessageItemViews from the lazy holder. onBindViewHolder looks
 * up the row's views into that MessageItemViews and fills in text, date, read state and selection
 * state. It then attaches click, long-click and attachment listeners that call back through
 * MessageActionListener. viewMode is read at each bind and switches between normal browsing (1)
 * and selection mode (any other value).
 */
package app.messages.ui;

import modules.BaseAdapterModule;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.messages.Message;
import click.AttachmentClickListener;

import com.pelnelio.scm.application.widget.CircleView;
import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.task.QueryTask;

import strings.StringResolver;

import checks.Preconditions;

import app.common.DateUtils;
import app.common.ViewUtilsKt;
import app.common.ThemeColors;

import common.value.Lazy;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import app.log.ErrorLogger;

import config.AppConfig;

public final class MessageListAdapter extends AdapterDelegate {
    /**
     * Lazy holder around MessageItemViewsFactory, read in onCreateViewHolder to get the
     * MessageItemViews handed to each new holder.
     */
    public final Lazy moduleHolder;
    /**
     * May be null; the click and long-click listeners built at bind time check for null, so rows
     * still toggle flags but report nothing.
     */
    public MessageActionListener listener;
    /**
     * Only read during bind, so a change shows on rows once they are rebound; starts at 1 (normal
     * mode).
     */
    public int viewMode;

    /**
     * Callbacks raised from a bound row; position is the holder's adapter position captured when
     * that row was bound.
     */
    public interface MessageActionListener {
        public void onAttachmentClick(Message item, int position);
        public void onItemOpened(Message item, int position);
        public void onItemFlagChanged(Message item, int position);
    }

    /**
     * Views found in one row; every bind reassigns these fields from the holder's itemView, and
     * any of them is null when the layout lacks that id.
     */
    public static final class MessageItemViews extends BaseAdapterModule {
        public View itemView;
        public TextView titleView;
        public TextView subTitleView;
        public TextView dateView;
        public TextView detailView;
        public IconTextView attachmentIcon;
        public Button viewMessageButton;
        public TextView attachmentTag;
        public CheckBox selectionBox;

        public MessageItemViews() {
        }

        /**
         * List item wrapping one Message; equals and hashCode both follow the wrapped message, so
         * wrappers of equal messages count as the same item and stay consistent in hashed
         * collections.
         */
        public static final class MessageItemData implements DelegateModule {
            public final Message message;

            public MessageItemData(Message messageData) {
                Preconditions.checkNotNullParameter(messageData, "message");
                this.message = messageData;
            }

            @Override
            public boolean equals(Object other) {
                boolean equalsResult = true;
                if (this != other) {
                    equalsResult = other instanceof MessageItemData;
                    if (equalsResult) {
                        if (!Preconditions.areEqual(message, ((MessageItemData) other).message)) {
                            equalsResult = false;
                        }
                    }
                }
                return equalsResult;
            }

            @Override
            public int hashCode() {
                return message.hashCode();
            }

            @Override
            public String toString() {
                return AutoPayUtils.newBuilder("ModuleData(message=").append(this.message).append(')').toString();
            }
        }
    }

    /**
     * Keeps the MessageItemViews it was created with, so bind reaches it by casting the holder.
     */
    public static final class MessageViewHolder extends BaseViewHolder {
        public final MessageItemViews module;

        public MessageViewHolder(View view, MessageItemViews module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public MessageListAdapter(MessageActionListener listener) {
        this.listener = listener;
        viewMode = 1;
        moduleHolder = StringResolver.lazy(MessageItemViewsFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // items is the whole adapter list, and position must lie inside it or get throws.
        Preconditions.checkNotNullParameter((List<?>) items, "items");
        return ((List<?>) items).get(position) instanceof MessageItemViews.MessageItemData;
    }

    @Override
    public void onBindViewHolder(Object resultList, int position, RecyclerView.ViewHolder holder, List payloads) {
        AppUtils.validateNonNull((List<?>) resultList, "items", holder, "holder", payloads, "payloads");
        // The cast relies on isForViewType having accepted this position.
        MessageItemViews.MessageItemData data = (MessageItemViews.MessageItemData) (((List<?>) resultList).get(position));
        MessageActionListener listener = this.listener;
        int viewMode = this.viewMode;
        // The listeners below capture this adapter position at bind time rather than the position
        // argument.
        int adapterPosition = holder.getAdapterPosition();
        MessageItemViews module = ((MessageViewHolder) holder).module;
        Preconditions.checkNotNullParameter(data, "data");
        View itemView = holder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        // Views are looked up again on every bind, so the module's fields always point at the row
        // being bound right now.
        module.itemView = itemView;
        module.titleView = (TextView) itemView.findViewById(R.id.tvMessageTitle);
        View rootView = module.itemView;
        module.subTitleView = rootView != null ? (TextView) rootView.findViewById(R.id.tvMessageSubTitle) : null;
        module.dateView = rootView != null ? (TextView) rootView.findViewById(R.id.tvMessageDate) : null;
        module.detailView = rootView != null ? (TextView) rootView.findViewById(R.id.tvMessageDetail) : null;
        module.attachmentIcon = rootView != null ? (IconTextView) rootView.findViewById(R.id.btnViewAttachment) : null;
        module.viewMessageButton = rootView != null ? (Button) rootView.findViewById(R.id.btnViewMessage) : null;
        module.attachmentTag = rootView != null ? (TextView) rootView.findViewById(R.id.icAttachment) : null;
        module.selectionBox = rootView != null ? (CheckBox) rootView.findViewById(R.id.cbMessage) : null;
        Message message = data.message;
        // The attachment tag is shown only when the message reports an attachment.
        if (message.isAttached) {
            TextView textView = module.attachmentTag;
            if (textView != null) {
                ViewUtilsKt.showView(textView);
            }
        } else {
            TextView textView = module.attachmentTag;
            if (textView != null) {
                ViewUtilsKt.hideView(textView);
            }
        }
        TextView textView2 = module.titleView;
        if (textView2 != null) {
            textView2.setText(message.reason);
        }
        TextView textView3 = module.subTitleView;
        if (textView3 != null) {
            textView3.setText(message.subject);
        }
        TextView textView4 = module.dateView;
        if (textView4 != null) {
            String createdDate = message.createdDate;
            DateUtils dateUtils = DateUtils.INSTANCE;
            // createdDate must follow this pattern with milliseconds, for example
            // "2024-03-05T14:30:00.000".
            Date messageDate = dateUtils.parseDateString(createdDate, "yyyy-MM-dd'T'HH:mm:ss.SSS");
            Calendar messageCalendar = Calendar.getInstance();
            messageCalendar.setTime(messageDate);
            Calendar calendar = Calendar.getInstance();
            boolean sameYear = calendar.get(Calendar.YEAR) == messageCalendar.get(Calendar.YEAR);
            // Same year and same day of year gives the time, such as "02:30 PM". Same year and one
            // day earlier gives "Yesterday". Anything else gives the configured date, such as
            // "March 5, 2024" with the default format. If today is Jan 1 and the message is from
            // Dec 31 of the previous year, the years differ, so the date is shown rather than
            // "Yesterday". The last two branches produce the same text.
            textView4.setText(sameYear && calendar.get(Calendar.DAY_OF_YEAR) == messageCalendar.get(Calendar.DAY_OF_YEAR) ? dateUtils.formatDateWith(messageDate, "hh:mm aa").toUpperCase(Locale.getDefault()) : sameYear && calendar.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR) == 1 ? "Yesterday" : sameYear ? dateUtils.formatDateWith(messageDate, resolveDateFormat()) : dateUtils.formatDateWith(messageDate, resolveDateFormat()));
        }
        TextView textView5 = module.detailView;
        if (textView5 != null) {
            String body = message.body;
            // The body is HTML, and a null body renders as empty text. From API 24 the legacy mode
            // flag is passed, while older versions use the one-argument call.
            textView5.setText(body != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(body) : Html.fromHtml(""));
        }
        Button button = module.viewMessageButton;
        if (button != null) {
            button.setText(StringResolver.getString(R.string.ML_View_Message));
        }
        Button button2 = module.viewMessageButton;
        if (button2 != null) {
            // Color.parseColor throws IllegalArgumentException if the theme's button color string
            // is not a valid color.
            button2.setTextColor(Color.parseColor(ThemeColors.INSTANCE.getButtonColor()));
        }
        // Normal mode hides the checkbox. Unread rows get primary text colors and a visible unread
        // dot tinted with the button color. Read rows get tertiary text and the dot is made
        // invisible.
        if (viewMode == 1) {
            CheckBox checkBox = module.selectionBox;
            if (checkBox != null) {
                ViewUtilsKt.hideView(checkBox);
            }
            if (!message.isRead) {
                TextView textView6 = module.titleView;
                if (textView6 != null) {
                    textView6.setTextColor(themeColor(itemView, R.attr.scmTextColorPrimary));
                }
                TextView textView7 = module.subTitleView;
                if (textView7 != null) {
                    textView7.setTextColor(themeColor(itemView, R.attr.scmTextColorPrimary));
                }
                TextView textView8 = module.dateView;
                if (textView8 != null) {
                    textView8.setTextColor(themeColor(itemView, R.attr.scmTextColorPrimary));
                }
                CircleView circleView = (CircleView) itemView.findViewById(R.id.indicatorUnRead);
                if (circleView != null) {
                    ViewUtilsKt.showView(circleView);
                }
                CircleView circleView2 = (CircleView) itemView.findViewById(R.id.indicatorUnRead);
                if (circleView2 != null) {
                    circleView2.setColor(themeColor(itemView, R.attr.scmButtonColor));
                }
            } else {
                TextView textView10 = module.titleView;
                if (textView10 != null) {
                    textView10.setTextColor(themeColor(itemView, R.attr.scmTextColorTertiary));
                }
                TextView textView11 = module.subTitleView;
                if (textView11 != null) {
                    textView11.setTextColor(themeColor(itemView, R.attr.scmTextColorTertiary));
                }
                TextView textView12 = module.dateView;
                if (textView12 != null) {
                    textView12.setTextColor(themeColor(itemView, R.attr.scmTextColorTertiary));
                }
                View view4 = itemView.findViewById(R.id.indicatorUnRead);
                if (view4 != null) {
                    ViewUtilsKt.invisibleView(view4);
                }
            }
        } else {
            // Selection mode shows the checkbox and makes the unread dot invisible whatever the
            // read state.
            CheckBox checkBox2 = module.selectionBox;
            if (checkBox2 != null) {
                ViewUtilsKt.showView(checkBox2);
            }
            View view5 = itemView.findViewById(R.id.indicatorUnRead);
            if (view5 != null) {
                ViewUtilsKt.invisibleView(view5);
            }
        }
        CheckBox checkBox3 = module.selectionBox;
        if (checkBox3 != null) {
            // In both modes the checkbox mirrors isFlagged, so flag toggles from the listeners
            // appear on the next bind.
            checkBox3.setChecked(message.isFlagged);
        }
        ViewUtilsKt.setForegroundStyle(itemView);
        // viewMode becomes the click action: mode 1 opens the message and other modes toggle its
        // flag, while a long press toggles the flag in any mode.
        itemView.setOnClickListener(new MessageClickListener(viewMode, listener, data, adapterPosition));
        itemView.setOnLongClickListener(new MessageLongClickListener(data, listener, adapterPosition));
        IconTextView iconTextView = module.attachmentIcon;
        if (iconTextView != null) {
            // Attachment taps are routed with the same listener, data and captured position.
            iconTextView.setOnClickListener(new AttachmentClickListener(listener, data, adapterPosition, 4));
        }
    }

    // Resolves a theme color attribute; falls back to -1 when the attribute is not a color.
    private static int themeColor(View itemView, int attr) {
        Context context = itemView.getContext();
        TypedValue value = AppUtils.newTypedValue(context, "itemView.context");
        // Passing true follows attribute references through to the final resolved value.
        context.getTheme().resolveAttribute(attr, value, true);
        int type = value.type;
        // Types 28 to 31 are TypedValue's color-int range (TYPE_FIRST_COLOR_INT to
        // TYPE_LAST_COLOR_INT), so only a direct color returns data; -1 as an ARGB int is opaque
        // white.
        return type >= 28 && type <= 31 ? value.data : -1;
    }

    // Loads the configuration values if needed and returns the configured date format.
    private static String resolveDateFormat() {
        // When the config map is empty, QueryTask.metricInstance runs on a one-off single-thread
        // executor and the caller blocks in future.get until it finishes. Calling shutdown right
        // after submit lets that thread end once the task is done.
        if (AppConfig.configValues.isEmpty()) {
            QueryTask task = QueryTask.metricInstance;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                // Interruption or task failure is only logged, and the lookup below then reads
                // whatever configValues holds.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList loaded = (ArrayList) result;
        }
        String dateFormat = AppConfig.configValues.get("DateFormat");
        // This default is used whenever no "DateFormat" entry is present.
        return dateFormat != null ? dateFormat : "MMMM d, yyyy";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        MessageItemViews module = (MessageItemViews) moduleHolder.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches rows itself.
        View view = inflater.inflate(R.layout.notification_message_item_view, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        return new MessageViewHolder(view, (MessageItemViews) moduleHolder.getValue());
    }
}
