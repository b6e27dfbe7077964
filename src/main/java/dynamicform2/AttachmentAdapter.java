/*
 * Turns each form field wrapped in ModuleData into an attachment row in a RecyclerView. The row
 * has an add control that opens the media picker, a file name, a preview image and a delete icon.
 * isForItem claims the list positions that hold ModuleData, and onCreateViewHolder inflates the
 * row and pairs it with a fresh AttachmentModule. onBindViewHolder looks the row's views up into
 * that module, then picks an editable or a read-only state from the field's hidden flag. Files
 * picked later reach the same module through PickerClickListener and AttachmentLoadCallback, so
 * the module must be filled by a bind before the add control is tapped.
 */
package dynamicform2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.paymentmethod.ClickAction;
import checks.Preconditions;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import config.AppConfig;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import app.ui2.ColorRes;
import app.config.ConfigStore;
import fonts.FontLoader;
import app.form.FormField;
import app.form.FormField2;
import app.profile2.ItemClickHandler;
import app.billing.ui.AutoPayUtils;
import app.billing.ui.AppUtils;
import app.imageloader.GlideImageLoader;
import f9.FetchLanguageTask;
import common.value.Lazy;
import app.log.ErrorLogger;
import app.ui.ActionClickListener2;
import app.ui.ToolbarClickListener;
import app.ui.ItemsCallback;
import app.messages.Attachment;
import modules.BaseAdapterModule;
import profile.ClickDispatcher;
import session.SessionManager;
import strings.StringResolver;
import text.StringUtils;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AttachmentAdapter extends AdapterDelegate {
    /**
     * Handed to every ViewHolder as its context; PickerClickListener later passes it on to
     * AttachmentLoadCallback as the host of the size-limit alert.
     */
    public final Activity activity;
    /**
     * Shared by every row: the info icon, the preview click and the add control all route through
     * it.
     */
    public final PickerListener listener;
    /**
     * Supplies an AttachmentModule that onCreateViewHolder reads only for its null check; each new
     * view holder gets its own module.
     */
    public final Lazy moduleLazy;

    /**
     * Holds the view references of one row. The fields stay null until the first bind fills them,
     * and every use checks them for null because findViewById returns null for an id the layout
     * lacks.
     */
    public static final class AttachmentModule extends BaseAdapterModule {
        public SCMTextView addAttachmentView;
        public LinearLayout containerLayout;
        public IconTextView deleteView;
        public SCMTextView fileNameView;
        public SCMImageView imageView;

        /**
         * The list item type this delegate claims; equality follows the wrapped field, so two
         * wrappers of equal fields count as the same item.
         */
        public static final class ModuleData implements DelegateModule {
            public FormField2 registrationData;

            public ModuleData(FormField2 formField2) {
                this.registrationData = formField2;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData moduleData = (ModuleData) obj;
                return Preconditions.areEqual(this.registrationData, moduleData.registrationData);
            }

            @Override
            public final int hashCode() {
                // Needs a non-null registrationData; equal wrappers then hash alike, as equals
                // compares the same field.
                return this.registrationData.hashCode();
            }

            @Override
            public final String toString() {
                return AutoPayUtils.newBuilder("ModuleData(data=").append(this.registrationData).append(')').toString();
            }
        }
    }

    /**
     * onMediaSelected receives the ItemsCallback that must be given the picked files; the adapter
     * passes an AttachmentLoadCallback bound to the tapped row.
     */
    public interface PickerListener {
        void onMediaError(Attachment attachment);

        void onMediaSelected(ItemsCallback itemsCallback);

        void onPickerCancelled();
    }

    /**
     * Ties the inflated row to its own AttachmentModule, so bind results and picker callbacks
     * write into the views of this row only.
     */
    public static final class ViewHolder extends BaseViewHolder {

        public final Activity context;

        public final AttachmentModule module;

        public ViewHolder(View view, AttachmentModule attachmentModule, Activity activity) {
            super(view);
            Preconditions.checkNotNullParameter(attachmentModule, "module");
            Preconditions.checkNotNullParameter(activity, "context");
            this.module = attachmentModule;
            this.context = activity;
        }
    }

    /**
     * The listener may be used by every row, so it must be set before the first bind.
     */
    public AttachmentAdapter(Activity activity, PickerListener pickerListener) {
        this.activity = activity;
        this.listener = pickerListener;
        this.moduleLazy = StringResolver.lazyOf(AttachmentModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForItem(Object obj, int i11) {
        List list = (List) obj;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(i11) instanceof AttachmentModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object obj, int i11, RecyclerView.ViewHolder holder, List list) {
        List items = (List) obj;
        AppUtils.checkParametersNotNull(items, "items", holder, "holder", list, "payloads");
        ViewHolder viewHolder = (ViewHolder) holder;
        AttachmentModule.ModuleData moduleData = (AttachmentModule.ModuleData) items.get(i11);
        PickerListener pickerListener = this.listener;
        Preconditions.checkNotNullParameter(moduleData, "data");
        Preconditions.checkNotNullParameter(pickerListener, "openMediaPickerListener");
        AttachmentModule attachmentModule = viewHolder.module;
        View view = viewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        Activity activity = viewHolder.context;
        Objects.requireNonNull(attachmentModule);
        Preconditions.checkNotNullParameter(activity, "context");
        // Views are looked up again on every bind and written into this holder's module.
        attachmentModule.addAttachmentView = (SCMTextView) view.findViewById(R.id.tvAddAttachment);
        attachmentModule.fileNameView = (SCMTextView) view.findViewById(R.id.tv_file_name);
        attachmentModule.imageView = (SCMImageView) view.findViewById(R.id.iv_attachment_file);
        attachmentModule.containerLayout = (LinearLayout) view.findViewById(R.id.ll_attach_container);
        attachmentModule.deleteView = (IconTextView) view.findViewById(R.id.iv_delete);
        IconTextView iconTextView = (IconTextView) view.findViewById(R.id.iv_info);
        FormField2 formField2 = moduleData.registrationData;
        // true selects the read-only branch below: fixed label, disabled add control, hidden
        // delete icon.
        boolean z12 = formField2.hidden;
        if (iconTextView != null) {
            // Set before the branch, so the info icon reacts the same way in both states.
            iconTextView.setOnClickListener(new ClickDispatcher(pickerListener, 20));
        }
        if (!z12) {
            TextView textView = attachmentModule.deleteView;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            // No saved value: the name and preview container are hidden and the preview click
            // becomes a no-op, so a recycled row does not keep the handler for the previous file.
            boolean empty = TextUtils.isEmpty(formField2.getSavedResponse().value);
            String s11 = "";
            if (empty) {
                TextView textView2 = attachmentModule.fileNameView;
                if (textView2 != null) {
                    textView2.setVisibility(View.GONE);
                }
                LinearLayout linearLayout = attachmentModule.containerLayout;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
                ImageView imageView = attachmentModule.imageView;
                if (imageView != null) {
                    imageView.setOnClickListener(ActionClickListener2.NOOP_CLICK);
                }
            } else {
                TextView textView3 = attachmentModule.fileNameView;
                if (textView3 != null) {
                    textView3.setVisibility(View.VISIBLE);
                }
                LinearLayout linearLayout2 = attachmentModule.containerLayout;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(View.VISIBLE);
                }
                // The saved value is treated as a file path; File only wraps the string and does
                // not touch the disk.
                String value = formField2.getValue();
                File file = new File(value);
                TextView textView4 = attachmentModule.fileNameView;
                if (textView4 != null) {
                    textView4.setText(file.getName());
                }
                String name = file.getName();
                Preconditions.checkNotNullExpressionValue(name, "name");
                // The extension is the text after the last dot, or "" when there is none:
                // "scan.pdf" gets the document glyph, while "photo.jpg" or "notes" goes to the
                // image loader below.
                if (Preconditions.areEqual(StringUtils.substringAfterLast(name, '.', ""), "pdf")) {
                    Object companion = ColorRes.Companion;
                    Context context = view.getContext();
                    Preconditions.checkNotNullExpressionValue(context, "itemView.context");
                    String string = view.getContext().getString(R.string.scm_document);
                    Preconditions.checkNotNullExpressionValue(string, "itemView.context.getString(R.string.scm_document)");
                    Context context1 = view.getContext();
                    ConfigStore configStore = ConfigStore.INSTANCE;
                    Typeface typeface = FontLoader.getFont(context1, R.font.scmfonts_10);
                    Preconditions.checkNotNull(typeface);
                    ThemeColors themeColors = ThemeColors.INSTANCE;
                    // Color.parseColor throws IllegalArgumentException if the theme color string
                    // is malformed, which would abort the bind.
                    int parseColor = Color.parseColor(themeColors.getThemeColor());
                    ColorRes colorRes = new ColorRes(context, string, typeface, parseColor);
                    colorRes.setTextSize(themeColors.getDimension(R.dimen.textSize_12sp));
                    AppCompatImageView appCompatImageView = attachmentModule.imageView;
                    if (appCompatImageView != null) {
                        appCompatImageView.setImageDrawable(colorRes);
                    }
                } else {
                    ImageView imageView2 = attachmentModule.imageView;
                    if (imageView2 != null) {
                        Preconditions.checkNotNullExpressionValue(imageView2.getContext(), "context");
                        GlideImageLoader.INSTANCE.loadFile(file, imageView2, -1, -1, null, null, 1);
                    }
                }
                // Writes the current value back under the field's controlId on every bind, so the
                // saved response matches what the row shows.
                formField2.saveResponse(String.valueOf(formField2.controlId), formField2.getValue());
                ImageView imageView3 = attachmentModule.imageView;
                if (imageView3 != null) {
                    // Tapping the preview goes to ToolbarClickListener with the field, the file,
                    // this module and the listener.
                    imageView3.setOnClickListener(new ToolbarClickListener(formField2, file, attachmentModule, pickerListener, 1));
                }
                SCMTextView sCMTextView = attachmentModule.fileNameView;
                if (sCMTextView != null) {
                    String obj2 = sCMTextView.getText().toString();
                    SpannableString spannableString = new SpannableString(obj2);
                    AutoPayUtils.underlineText(sCMTextView, spannableString, new UnderlineSpan(), 0, 0);
                    sCMTextView.setText(spannableString);
                }
            }
            SCMTextView sCMTextView2 = attachmentModule.addAttachmentView;
            if (sCMTextView2 != null) {
                // Re-enabled on every editable bind, because a recycled row may have been disabled
                // by the read-only branch.
                sCMTextView2.setEnabled(true);
            }
            TextView labelView = attachmentModule.addAttachmentView;
            if (labelView != null) {
                FormField formField3 = moduleData.registrationData.field;
                String str2;
                // Falls back to the plain label when no translation key is set.
                if (formField3 == null || (str2 = formField3.labelMLKey) == null) {
                    if (!TextUtils.isEmpty(formField3 != null ? formField3.label : null)) {
                        FormField formField4 = moduleData.registrationData.field;
                        s11 = formField4 != null ? formField4.label : null;
                    }
                    str2 = String.valueOf(s11);
                }
                // The language code comes from session preferences and falls back to "EN" when
                // none is stored.
                String str3 = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                AppConfig appConfig = AppConfig.INSTANCE;
                // Loads the translations synchronously when none are cached yet.
                if (AppConfig.translations.isEmpty()) {
                    FetchLanguageTask fetchLanguageTask = new FetchLanguageTask(str3, 2);
                    Object obj3 = new ArrayList<>(1);
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    Future submit = newSingleThreadExecutor.submit(fetchLanguageTask);
                    // shutdown lets the task already submitted finish and then ends the executor's
                    // thread.
                    newSingleThreadExecutor.shutdown();
                    try {
                        // get() waits until the fetch finishes, so the lookup below runs after it;
                        // if the wait is interrupted or the task fails, the exception is logged
                        // and the bind goes on.
                        obj3 = submit.get();
                    } catch (InterruptedException e11) {
                        ErrorLogger.log(e11);
                    } catch (ExecutionException e12) {
                        ErrorLogger.log(e12);
                    }
                    List translationList = (List) obj3;
                }
                AppConfig appConfig2 = AppConfig.INSTANCE;
                // A translation replaces the key only when it is not blank; otherwise the key or
                // plain label chosen above is shown as it is.
                String str4 = AppConfig.translations.get(str2);
                if (!ViewUtilsKt.isBlankString(str4)) {
                    Preconditions.checkNotNull(str4);
                    str2 = str4;
                }
                labelView.setText(str2);
            }
            SCMTextView sCMTextView4 = attachmentModule.addAttachmentView;
            if (sCMTextView4 != null) {
                // A new PickerClickListener per bind, so the picked file is written into this
                // holder's module and this field.
                sCMTextView4.setOnClickListener(new PickerClickListener(pickerListener, activity, attachmentModule, view, formField2));
            }
            IconTextView iconTextView2 = attachmentModule.deleteView;
            if (iconTextView2 != null) {
                // The delete click goes to ClickAction with this module and field.
                iconTextView2.setOnClickListener(new ClickAction(attachmentModule, formField2, 9));
            }
        } else {
            // Read-only state: the label is the fixed attachment string, the add control is
            // disabled, and the delete icon is hidden with a no-op click.
            TextView textView5 = attachmentModule.addAttachmentView;
            if (textView5 != null) {
                textView5.setText(StringResolver.getLabel(R.string.ML_Notification_Lbl_Attachment));
            }
            SCMTextView sCMTextView5 = attachmentModule.addAttachmentView;
            if (sCMTextView5 != null) {
                sCMTextView5.setEnabled(false);
            }
            TextView textView6 = attachmentModule.deleteView;
            if (textView6 != null) {
                textView6.setVisibility(View.GONE);
            }
            IconTextView iconTextView3 = attachmentModule.deleteView;
            if (iconTextView3 != null) {
                iconTextView3.setOnClickListener(ItemClickHandler.noOpAction);
            }
        }
        // Both branches end here, so the add control's label is underlined in either state.
        SCMTextView sCMTextView6 = attachmentModule.addAttachmentView;
        if (sCMTextView6 != null) {
            String obj4 = sCMTextView6.getText().toString();
            SpannableString spannableString2 = new SpannableString(obj4);
            AutoPayUtils.underlineText(sCMTextView6, spannableString2, new UnderlineSpan(), 0, 0);
            sCMTextView6.setText(spannableString2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        // This read only feeds the null check; the holder gets its own module.
        AttachmentModule attachmentModule = (AttachmentModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(attachmentModule);
        View inflate = from.inflate(R.layout.list_item_single_photo_capture, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026o_capture, parent, false)");
        // A new module per holder keeps rows from sharing view references; the lazily supplied
        // module is not the one stored here.
        return new ViewHolder(inflate, new AttachmentModule(), this.activity);
    }
}
