/*
 * Receives the files picked after the add control is tapped and updates the row that asked for
 * them. Only the first entry is used. Above 5,000,000 bytes an alert is shown and the row stays
 * unchanged. Otherwise the container and file name are shown, a document glyph or an image preview
 * is set, the path is saved as the field's response under its controlId, and preview clicks go to
 * RetryAction with the full list. It writes into the module that the adapter's bind filled.
 */
package dynamicform2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import checks.Preconditions;
import ui.decor.RetryAction;
import app.common.ScmAlertDialog;
import app.common.ThemeColors;
import app.ui2.ColorRes;
import app.config.ConfigStore;
import media.AttachmentData;
import fonts.FontLoader;
import app.form.FormField2;
import app.ui.ItemsCallback;
import strings.StringResolver;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

/**
 * Built per tap by PickerClickListener, so every reference it holds belongs to the row that was
 * tapped.
 */
public final class AttachmentLoadCallback implements ItemsCallback {

    public final Activity activity;

    public final AttachmentAdapter.AttachmentModule module;

    public final View itemView;

    public final FormField2 registrationData;

    public final AttachmentAdapter.PickerListener pickerListener;

    public AttachmentLoadCallback(Activity activity, AttachmentAdapter.AttachmentModule attachmentModule, View view, FormField2 formField2, AttachmentAdapter.PickerListener pickerListener) {
        this.activity = activity;
        this.module = attachmentModule;
        this.itemView = view;
        this.registrationData = formField2;
        this.pickerListener = pickerListener;
    }

    @Override
    public void onItemsLoaded(ArrayList<AttachmentData> arrayList) {
        // Files above the size limit are rejected with an alert.
        if (arrayList.get(0).size > 5000000L) {
            // The limit is exclusive: a size of 5,000,000 passes, 5,000,001 shows the exceed-limit
            // message hosted by the activity, and the response is not saved.
            ScmAlertDialog.DialogHelper.show(ScmAlertDialog.helper, StringResolver.getLabel(R.string.ML_SERVICES_Txt_ExceedLimit), this.activity, null, false, null, null, null,
                    null, null, null, false, 2044);
        } else {
            LinearLayout linearLayout = this.module.containerLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            TextView textView = this.module.fileNameView;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            // An entry whose type is 3 gets the same document glyph the adapter builds for ".pdf"
            // files; any other entry loads its uri into the image view.
            if (arrayList.get(0).type == 3) {
                Object companion = ColorRes.Companion;
                Context context = this.itemView.getContext();
                Preconditions.checkNotNullExpressionValue(context, "itemView.context");
                String string = this.itemView.getContext().getString(R.string.scm_document);
                Preconditions.checkNotNullExpressionValue(string, "itemView.context.getString(R.string.scm_document)");
                Context context1 = this.itemView.getContext();
                ConfigStore configStore = ConfigStore.INSTANCE;
                Typeface typeface = FontLoader.getFont(context1, R.font.scmfonts_10);
                Preconditions.checkNotNull(typeface);
                ThemeColors themeColors = ThemeColors.INSTANCE;
                int parseColor = Color.parseColor(themeColors.getThemeColor());
                ColorRes colorRes = new ColorRes(context, string, typeface, parseColor);
                colorRes.setTextSize(themeColors.getDimension(R.dimen.textSize_12sp));
                AppCompatImageView appCompatImageView = this.module.imageView;
                if (appCompatImageView != null) {
                    appCompatImageView.setImageDrawable(colorRes);
                }
            } else {
                SCMImageView sCMImageView = this.module.imageView;
                if (sCMImageView != null) {
                    SCMImageView.loadImage(sCMImageView, arrayList.get(0).uri, "", 0, 0, null, null, 60, null);
                }
            }
            TextView textView2 = this.module.fileNameView;
            if (textView2 != null) {
                textView2.setText(arrayList.get(0).fileName);
            }
            FormField2 formField2 = this.registrationData;
            // The adapter's next bind reads this path back through getValue to rebuild the preview
            // from the file.
            formField2.saveResponse(String.valueOf(formField2.controlId), arrayList.get(0).path);
            ImageView imageView = this.module.imageView;
            if (imageView != null) {
                AttachmentAdapter.PickerListener listener = this.pickerListener;
                // The preview click gets the whole list, not just the first entry shown.
                imageView.setOnClickListener(new RetryAction(listener, arrayList, 29));
            }
            SCMTextView sCMTextView = this.module.fileNameView;
            if (sCMTextView != null) {
                String obj = sCMTextView.getText().toString();
                SpannableString spannableString = new SpannableString(obj);
                // The span covers the full length of the file name just set.
                spannableString.setSpan(new UnderlineSpan(), 0, sCMTextView.getText().toString().length(), 0);
                sCMTextView.setText(spannableString);
            }
        }
    }
}
