/*
 * Handles the confirm button of a Material date picker and writes the chosen date as text into a
 * form field; the selection arrives as a Long of epoch milliseconds. kind decides how target is
 * read. With 0, target is a ValidatedTextInput and the date is formatted with the configured
 * pattern. With any other value, target is a MailingAddressFragment and the date becomes its
 * expiry date.
 */
package dynamicform2;

import app.common.DateUtils;
import app.inputs.ValidatedTextInput;
import app.mailingaddress.MailingAddressFragment;
import app.task.QueryTask;
import app.log.ErrorLogger;
import config.AppConfig;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import checks.Preconditions;

public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener  {
    /**
     * Set by the creator. 0 selects the plain-field branch and every other value the
     * mailing-address branch. target must match that choice, or the cast in onPositiveButtonClick
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DateSelectionListener(Object target, int kind) {
        this.kind=kind;
        this.target = target;
    }


    @Override
    public final void onPositiveButtonClick(Object selection) {
        switch (kind) {
            case 0:
                ValidatedTextInput itemContentView=(ValidatedTextInput) target;
                Long selectionDate = (Long) selection;
                Preconditions.checkNotNullParameter(itemContentView,"$itemContentView");
                // A null selection leaves the field untouched.
                if (selectionDate != null){
                    long longValue = selectionDate.longValue();
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    Date parseLong = new Date(longValue);
                    AppConfig config = AppConfig.INSTANCE;
                    // Load the configuration synchronously when it is not cached yet
                    if (AppConfig.configMap.isEmpty()) {
                        QueryTask task = QueryTask.metricInstance;
                        Object result = new ArrayList<>();
                        // The task runs on its own single-thread executor, and future.get blocks
                        // the calling thread until it finishes. An interrupt or a task failure is
                        // only logged, and formatting then goes on with whatever configMap holds.
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(task);
                        // shutdown lets the one submitted task finish and then lets the worker
                        // thread end. Without it, the executor's thread would stay alive after
                        // this call.
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        ArrayList list = (ArrayList) result;
                    }
                    AppConfig configInstance = AppConfig.INSTANCE;
                    String dateFormat = "MMMM d, yyyy";
                    // The "DateFormat" entry of configMap takes priority. Without it, the pattern
                    // falls back to MMMM d, yyyy: full month name, unpadded day and four-digit
                    // year.
                    String formattedDate = AppConfig.configMap.get("DateFormat");
                    if (formattedDate == null) {
                        formattedDate = dateFormat;
                    }
                    String formattedDate1 = dateUtils.formatDate(parseLong, formattedDate);
                    itemContentView.setText(formattedDate1);
                }
                return;
            default:{
                final MailingAddressFragment this$0 = (MailingAddressFragment) this.target;
                final Long it = (Long) selection;
                int defaultIndex = MailingAddressFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(this$0, "this$0");
                // In this branch a null selection fails the check instead of being skipped as in
                // branch 0.
                Preconditions.checkNotNullExpressionValue(it, "it");
                final String msg = "Date String = " + new Date(it);
                Preconditions.checkNotNullParameter(msg, "msg");
                Preconditions.checkNotNull(GlobalAccess.instance);
                this$0.setExpiryDate(new Date(it));
                ValidatedTextInput validatedTextInput = this$0.expiryDateField;
                if (validatedTextInput != null) {
                    // The text comes from formatLongDate applied to the fragment's stored expiry
                    // date. It is skipped when the fragment has no expiryDateField.
                    validatedTextInput.setText(DateUtils.INSTANCE.formatLongDate(this$0.getExpiryDate()));
                }
                return;
            }
        }
    }
}
