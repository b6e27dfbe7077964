package app.billing.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.account.model.PaymentReference;
import checks.Preconditions;
import app.common.ScmAlertDialog;
import config.AppConfig;
import app.log.ErrorLogger;
import app.task.QueryTask;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Observes level pay LiveData emissions.
 *
 * <p>Kind 0 shows the level pay amount with the configured currency format;
 * any other kind shows the received message in an alert dialog.</p>
 */
public final class LiveDataObserver implements Observer {
    /**
     * 0 selects the amount handler; every other value selects the message dialog handler.
     */
    public final int kind;
    public final EnrollFragment owner;

    /**
     * Creates an observer for the {@code kind} index and delegates into the owning fragment handler.
     *
     * @param owner fragment hosting the level pay views
     * @param kind observer kind index used by the enclosing fragment
     */
    public LiveDataObserver(EnrollFragment owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch(kind) {
            case 0: {
                EnrollFragment frag = owner;
                String str_amount = (String) obj;
                Preconditions.checkParameterNotNull(frag, "this$0");
                frag.dismissDialog();
                // The amount is kept on the fragment so the label can be rebuilt from it.
                frag.levelPayAmount = str_amount;
                SCMTextView scm_text_view = (SCMTextView) frag.findCachedView(R.id.tvLevelPayAmount);
                if (scm_text_view != null) {
                    StringBuilder str_builder = new StringBuilder();
                    // With no settings loaded yet, the query task is run on its own thread and
                    // the label is rebuilt on the view's thread once it ends; a failure is only logged.
                    if (AppConfig.settings.isEmpty()) {
                        QueryTask task = QueryTask.metricInstance;
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        // Shutting down right after submit still lets the queued tasks run, and
                        // frees the thread once they finish.
                        Future future = executor.submit(task);
                        executor.execute(() -> {
                            Object result = new ArrayList<>();
                            try {
                                result = future.get();
                            } catch (InterruptedException ex) {
                                ErrorLogger.log(ex);
                            } catch (ExecutionException ex) {
                                ErrorLogger.log(ex);
                            }
                            ArrayList list = (ArrayList) result;
                            scm_text_view.post(() -> {
                                String format = AppConfig.settings.get("CurrencyFormat");
                                scm_text_view.setText(new StringBuilder().append(format != null ? format : "$").append(frag.levelPayAmount).toString());
                            });
                        });
                        executor.shutdown();
                    }
                    String str_get = AppConfig.settings.get("CurrencyFormat");
                    // The currency format is a prefix, falling back to "$"; an amount of "12.50"
                    // with no setting shows "$12.50".
                    scm_text_view.setText(str_builder.append(str_get != null ? str_get : "$").append(frag.levelPayAmount).toString());
                }
                return;
            }
            default: {
                EnrollFragment fragment = owner;
                PaymentReference payment_reference = (PaymentReference) obj;
                Preconditions.checkParameterNotNull(fragment, "this$0");
                fragment.dismissDialog();
                ScmAlertDialog.DialogHelper dialog_helper = ScmAlertDialog.helper;
                String string_value = payment_reference.value;
                // A payment reference without a message fails here before any dialog is shown.
                Preconditions.checkNotNull((Object) string_value);
                FragmentActivity activity = fragment.getActivity();
                Preconditions.checkNotNull((Object) activity);
                ScmAlertDialog.DialogHelper.showAlert(dialog_helper, string_value, activity, (String) null, false, (String) null, new ButtonClickListener(fragment, 1), (String) null, null, (String) null, null, false, 2012);
                return;
            }
        }
    }
}
