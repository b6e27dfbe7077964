/*
 * Drives a RecyclerView in one of three ways, fixed by which constructor runs. Mode 0 hands view
 * types, holder creation and binding to the AdapterDelegates held in a DelegateManager. Mode 1
 * shows QuestionOption rows that highlight when selected and take clicks through a
 * MultiActionClickListener built with this adapter. Mode 2 shows message rows with sender, date,
 * an HTML body in a WebView and a nested attachment list. The untyped items and delegates fields
 * are cast on every call according to mode, and in mode 2 the attach and detach hooks work with
 * binding to build and tear down the nested list.
 */
package ui.adapter.delegate;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import app.model.QuestionOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import text.StringUtils;

import app.renvevio.ItemSelectionListener;
import app.renvevio.EmptyViewHolder;
import app.renvevio.MultiActionClickListener;

import checks.Preconditions;
import compat.ColorResources;
import app.payment.callback.PaymentEventListener;
import app.messages.Message;
import attachments.AttachmentAdapter;
import app.attachments.AttachmentListViewHolder;

public final class MultiTypeAdapter extends RecyclerView.Adapter  {
/**
 * Row list whose element type depends on mode: any objects in mode 0, QuestionOption in mode 1,
 * Message in mode 2.
 */
public Object items;
/**
 * Holds a DelegateManager in mode 0, an ItemSelectionListener in mode 1 and a PaymentEventListener
 * in mode 2. Both fields are public and mutable, so assigning a value of another type fails later
 * at the casts.
 */
public Object delegates;
/**
 * Set only by the constructor that runs, to 0, 1 or 2; every override switches on it.
 */
public final  int mode;
/**
 * The delegate manager is not checked here; getItemViewType rejects a null one with
 * requireNonNull.
 */
public MultiTypeAdapter(List<? extends Object> items, DelegateManager _delegates){
    super();
    mode = 0;
    Preconditions.checkNotNullParameter(items, "items");
    this.items = items;
    this.delegates = _delegates;
}
    public MultiTypeAdapter(List<QuestionOption> optionList, ItemSelectionListener listener) {
        super();
        mode = 1;
        Preconditions.checkNotNullParameter(optionList, "optionList");
        this.items = optionList;
        this.delegates = listener;
    }
    /**
     * Mode 2 keeps the PaymentEventListener for the nested AttachmentAdapter instances.
     */
    public MultiTypeAdapter(ArrayList<Message> messages, PaymentEventListener listener) {
        super();
        mode = 2;
        Preconditions.checkNotNullParameter(messages, "messages");
        this.items = messages;
        this.delegates = listener;
    }
    @Override
    public int getItemCount() {
        // Mode 2 falls under default; no constructor sets any other value.
        switch (mode){
            case 0:
                return ((List<Object>)items).size();
            case 1:
                return ((List<QuestionOption>)items).size();
            default:
                return ((ArrayList<Message>)items).size();
        }
    }

@Override
public int getItemViewType(int position) {
    // Mode 0 asks the registered delegates in index order and returns the key of the first that
    // claims the position, so when two match, the lower index wins. For example, if index 0
    // rejects and index 1 accepts, the type is keyAt(1); no match throws.
    switch (mode){
        case 0:
            DelegateManager delegateManager = (DelegateManager) delegates;
            List<Object> itemList = (List<Object>) items;
            Objects.requireNonNull(delegateManager);
            Objects.requireNonNull(itemList, "Items datasource is null!");

            int delegateCount = delegateManager.delegatesByType.size();
            for (int delegatePosition = 0; delegatePosition < delegateCount; delegatePosition++) {
                AdapterDelegate<Object> delegate = (AdapterDelegate<Object>) delegateManager.delegatesByType.valueAt(delegatePosition);
                if (delegate.isForViewType(itemList, position)) {
                    return delegateManager.delegatesByType.keyAt(delegatePosition);
                }
            }
            throw new NullPointerException(
                    "No AdapterDelegate added that matches position=" + position + " in data source");
        default:
            // Modes 1 and 2 keep the framework default of 0, so each of those lists has a single
            // view type.
            return super.getItemViewType(position);
    }

}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (mode){
        case 0:
            Preconditions.checkNotNullParameter(holder, "holder");
            DelegateManager delegateManager = (DelegateManager) delegates;
            List<Object> itemList = (List<Object>) items;
            Objects.requireNonNull(delegateManager);

            // The two-argument bind receives no payloads, so the shared list held by
            // DelegateManager is passed to the delegate instead.
            List<Object> payloads = DelegateManager.payloads;

            int itemViewType = holder.getItemViewType();
            // Looked up by the type getItemViewType chose when the holder was created, so the
            // delegate is the one that built the holder.
            AdapterDelegate delegate = (AdapterDelegate) delegateManager.delegatesByType.get(itemViewType, null);
            if (delegate == null) {
                throw new NullPointerException(
                        "No delegate found for item at position = " + position +
                                " for viewType = " + holder.getItemViewType());
            }
            delegate.onBindViewHolder(itemList, position, holder, payloads);
            break;
        case 1:
            // The cast relies on mode 1's onCreateViewHolder, which always returns an
            // EmptyViewHolder.
            EmptyViewHolder optionHolder = (EmptyViewHolder) holder;
            Preconditions.checkNotNullParameter(optionHolder, "holder");
            // The option is fetched by the holder's adapter position rather than by the position
            // argument, and each bind replaces the row's click handler with a new
            // MultiActionClickListener given this adapter, the option and the holder.
            QuestionOption option = ((List<QuestionOption>)items).get(optionHolder.getAdapterPosition());
            ((SCMTextView)optionHolder.itemView.findViewById(R.id.option)).setText(StringUtils.trim(StringUtils
                    .replace(option.optionName, "%20", " ", false, 4)).toString());
            ((LinearLayout)optionHolder.itemView.findViewById(R.id.optionItemRow)).setOnClickListener(
                    new MultiActionClickListener(this, option, optionHolder, 0));
            // Both branches set the text colour and the row background, so a recycled row never
            // keeps the look of an option it showed before: white on a solid blue rectangle when
            // selected, the theme colour on the survey background otherwise.
            if (option.selected) {
                TextView optionText = (SCMTextView)optionHolder.itemView.findViewById(R.id.option);
                Context context = GlobalAccess.getContext();
                Object colorLock = ColorResources.colors;
                optionText.setTextColor(context.getColor(R.color.white));
                ((LinearLayout)optionHolder.itemView.findViewById(R.id.optionItemRow)).setBackground(((LinearLayout)optionHolder.itemView.findViewById(R.id.optionItemRow)).getContext().getDrawable(R.drawable.solid_blue_color_rectangle));
            } else {
                TextView optionText = (SCMTextView)optionHolder.itemView.findViewById(R.id.option);
                Context context = ((SCMTextView)optionHolder.itemView.findViewById(R.id.option)).getContext();
                Preconditions.checkNotNullExpressionValue(context, "holder.itemView.option.context");
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.endIconFontResColor, typedValue, true);
                // The resolved data is only a colour when its type is in the colour range;
                // otherwise -1, opaque white in ARGB, is used.
                int type = typedValue.type;
                // 28..31 are the color value types of a resolved attribute
                optionText.setTextColor(type >= 28 && type <= 31 ? typedValue.data : -1);
                LinearLayout optionRow = (LinearLayout)optionHolder.itemView.findViewById(R.id.optionItemRow);
                Context rowContext = ((LinearLayout)optionHolder.itemView.findViewById(R.id.optionItemRow)).getContext();
                Object colorLock = ColorResources.colors;
                optionRow.setBackground(rowContext.getDrawable(R.drawable.efficiency_survey_background));
            }
            break;
        default:
            AttachmentListViewHolder holderAttachment = (AttachmentListViewHolder) holder;
            Preconditions.checkNotNullParameter(holderAttachment, "holder");
            // Mode 2 reads the message by the position argument.
            Object item = ((ArrayList<Message>) items).get(position);
            Preconditions.checkNotNullExpressionValue(item, "messages[position]");
            Message messageItem = (Message) item;
            // A message with attachments gets a fresh fixed-size vertical list and
            // AttachmentAdapter on each bind; one without clears the adapter, so a recycled holder
            // stops showing the previous message's attachments.
            if (!messageItem.attachments.isEmpty()) {
                PaymentEventListener provideItem = (PaymentEventListener) delegates;
                RecyclerView sizedList = holderAttachment.attachmentList;
                if (sizedList != null) {
                    sizedList.setHasFixedSize(true);
                }

                RecyclerView managedList = holderAttachment.attachmentList;
                if (managedList != null) {

                    managedList.setLayoutManager(new LinearLayoutManager(holderAttachment.itemView.getContext()));
                }
                RecyclerView adaptedList = holderAttachment.attachmentList;
                if (adaptedList != null) {
                    adaptedList.setAdapter(new AttachmentAdapter(messageItem.attachments, provideItem, false));
                }
            } else {
                PaymentEventListener provideItem = (PaymentEventListener) delegates;
                RecyclerView clearedList = holderAttachment.attachmentList;
                if (clearedList != null) {
                    clearedList.setAdapter(null);
                }
            }

            TextView senderView = (TextView)holderAttachment.itemView.findViewById(R.id.tvMessageSender);
            if (senderView != null) {
                senderView.setText(messageItem.fromAddress);
            }

            TextView dateView = (TextView)holderAttachment.itemView.findViewById(R.id.tvMessageDate);
            if (dateView != null) {
                dateView.setText(messageItem.createdDate);
            }

            // The WebView background follows the theme's uiBackgroundColor, with opaque white when
            // the attribute does not resolve to a colour.
            WebView webView = (WebView)holderAttachment.itemView.findViewById(R.id.wbMessageDetails);
            if (webView != null) {
                Context context = holderAttachment.itemView.getContext();
                Preconditions.checkNotNullExpressionValue(context, "itemView.context");
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
                int type = typedValue.type;
                webView.setBackgroundColor(type >= 28 && type <= 31 ? typedValue.data : -1);
            }

            // 0x30 masks the night bits of uiMode, 32 means night mode is on
            int uiModeNight = GlobalAccess.getContext().getResources().getConfiguration().uiMode & 0x30;
            // Only a masked value of 32 counts as night. For example, uiMode 0x21 masks to 0x20,
            // which is 32, so night is on, while 0x11 masks to 16 and stays day.
            boolean isNightMode = uiModeNight != 0 && uiModeNight != 16 && uiModeNight == 32;

            // The body is wrapped in a font tag, dark grey text by day and white by night, and
            // loaded with no base URL.
            if (!isNightMode) {
                if (webView != null) {
                    webView.loadDataWithBaseURL(null, "<font color='#333333'>" + messageItem.body + "</font>",
                            "text/html", "utf-8", null);
                }
            } else if (webView != null) {
                webView.loadDataWithBaseURL(null, "<font color='#FFFFFF'>" + messageItem.body + "</font>",
                        "text/html", "utf-8", null);
            }

            WebSettings settings;
            if (webView != null) {
                settings = webView.getSettings();
            } else {
                settings = null;
            }

            // JavaScript is switched off for this WebView on every bind.
            if (settings != null) {
                settings.setJavaScriptEnabled(false);
            }

            // Both branches set the background, spacer and divider together because holders are
            // recycled between positions. The first row gets the theme background, no spacer and a
            // divider; every other row gets a transparent background (0), a spacer and no divider.
            if (holderAttachment.getAdapterPosition() == 0) {
                View itemView = holderAttachment.itemView;
                Context context = itemView.getContext();
                Preconditions.checkNotNullExpressionValue(context, "itemView.context");
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
                int type = typedValue.type;
                itemView.setBackgroundColor(type >= 28 && type <= 31 ? typedValue.data : -1);
                View spaceView = holderAttachment.itemView.findViewById(R.id.spaceView);
                if (spaceView != null) {
                    spaceView.setVisibility(View.GONE);
                }

                View divider = holderAttachment.itemView.findViewById(R.id.divider);
                if (divider != null) {
                    divider.setVisibility(View.VISIBLE);
                }
            } else {
                holderAttachment.itemView.setBackgroundColor(0);
                View spaceView = holderAttachment.itemView.findViewById(R.id.spaceView);
                if (spaceView != null) {
                    spaceView.setVisibility(View.VISIBLE);
                }

                View divider = holderAttachment.itemView.findViewById(R.id.divider);
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            }
    }

}

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Mode 0 creates through the delegate registered under viewType and rejects a missing delegate
    // or a null holder; modes 1 and 2 inflate their own row layouts.
    switch (mode){
        case 0:


            Preconditions.checkNotNullParameter(viewGroup, "viewGroup");
            RecyclerView.ViewHolder viewHolder = null;

            AdapterDelegate delegate = (AdapterDelegate) ((DelegateManager)delegates).delegatesByType.get(viewType, null);
            if (delegate == null) {
                throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
            }

            viewHolder = delegate.onCreateViewHolder(viewGroup);
            if (viewHolder == null) {
                throw new NullPointerException(
                        "ViewHolder returned from AdapterDelegate " + delegate
                                + " for ViewType =" + viewType + " is null!");
            }
            return viewHolder;
        case 1:
            Preconditions.checkNotNullParameter(viewGroup, "parent");
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            Preconditions.checkNotNull(layoutInflater);
            // Inflated with no parent, unlike the other modes, which pass the parent with
            // attachToRoot false.
            View popUpLayout = layoutInflater.inflate(R.layout.option_row, null);
            Preconditions.checkNotNullExpressionValue(popUpLayout, "from(parent.context)!!.i\u2026.layout.option_row, null)");
            return new EmptyViewHolder(popUpLayout);
        default:
            Preconditions.checkNotNullParameter(viewGroup, "parent");
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_thread_cell, viewGroup, false);
            Preconditions.checkNotNullExpressionValue(view, "view");
            return new AttachmentListViewHolder(view);
    }


}

@Override
public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    // In mode 2, a holder reattached with no attachment adapter, as onViewDetachedFromWindow
    // leaves it, gets its list rebuilt when its message has attachments; NO_POSITION is skipped
    // because there is no item to read.
    if (mode == 2) {
        AttachmentListViewHolder holderAttachment = (AttachmentListViewHolder) holder;
        int position = holderAttachment.getAdapterPosition();
        RecyclerView attachmentList = holderAttachment.attachmentList;
        if (attachmentList != null && attachmentList.getAdapter() == null && position != RecyclerView.NO_POSITION) {
            Message messageItem = ((ArrayList<Message>) items).get(position);
            if (!messageItem.attachments.isEmpty()) {
                attachmentList.setLayoutManager(new LinearLayoutManager(holderAttachment.itemView.getContext()));
                attachmentList.setAdapter(new AttachmentAdapter(messageItem.attachments, (PaymentEventListener) delegates, false));
            }
        }
    }
}

@Override
public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    // Mode 2 drops the nested list's adapter and layout manager when the row leaves the window;
    // onViewAttachedToWindow or the next bind sets them again.
    switch (mode){
        case 2:
                AttachmentListViewHolder holderAttachment = (AttachmentListViewHolder) holder;
                Preconditions.checkNotNullParameter(holderAttachment, "holder");
                super.onViewDetachedFromWindow(holderAttachment);
                RecyclerView attachmentList = holderAttachment.attachmentList;
                if (attachmentList != null) {
                    attachmentList.setAdapter(null);
                }

                attachmentList = holderAttachment.attachmentList;
                if (attachmentList != null) {
                    attachmentList.setLayoutManager(null);
                }

                return;

        default:
            super.onViewDetachedFromWindow(holder);
    }
}

}
