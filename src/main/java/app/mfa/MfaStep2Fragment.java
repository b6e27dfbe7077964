/*
 * Runs the second step of two-factor sign-in, where the user types a one-time code. onCreate
 * copies the launch arguments into fields, with null strings turned into "". onViewCreated labels
 * the screen, says whether the code went to a phone or an email, and starts the resend countdown.
 * It also wires the click and passcode listeners. setObservers binds the view model's LiveData to
 * dispatchers, so initViewModel must have run first. routeToNextScreen picks the next screen from
 * stored flags, session login data and fetched account details. Views are looked up once and kept
 * in viewCache until the view hierarchy is destroyed.
 */
package app.mfa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;
import com.sus.scm_cosd.R;

import app.ui.ActionClickListener3;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import app.account3.AccountDetails;
import app.billing.ui.AutoPayUtils;
import app.billing.ui.ObserverDispatcher;
import app.common.CommonHelper;
import app.common.SessionManager;
import app.common.SnackbarHelper;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import app.model3.ContactInfo;
import app.model3.PayloadParcel;
import app.menu.NavItem;
import navigation.Navigator;
import app.observers.LiveDataDispatcher;
import app.passwordui.ChangePasswordDialog;
import app.prefs.PreferenceStore;
import app.task.AccountFetchTask;
import auth.TwoFactorViewModel;
import maintenance.UserAccount;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class MfaStep2Fragment extends BaseFragment implements PassCodeView.PassCodeEnteredListener, PassCodeView.PassCodeChangeListener {
	
	// ========================================
	// Constants
	// ========================================
	public static final int INITIAL_STATE = 0;
	
	// ========================================
	// Fields
	// ========================================
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	/**
	 * Non-null only while a countdown is running. It becomes null when the countdown finishes or
	 * the fragment is destroyed.
	 */
	public CountDownTimer resendTimer;
	/**
	 * A code of 1 means the one-time code was sent to a phone. Any other code, or a null payload,
	 * is treated as email. Its text field holds the destination that is shown in the header.
	 */
	public PayloadParcel authCodeData;
	public TwoFactorViewModel mfaViewModel;
	public int failedAttempts;
	public int maxAttempts;
	/**
	 * These default to "" and are never left null, because onCreate swaps a missing argument for
	 * "".
	 */
	public String multiFactorAuth = "";
	public String userName = "";
	public String pushToken = "";
	public String authMessage = "";
	
	// ========================================
	// BaseFragment overrides
	// ========================================
	@Override
	public ToolbarBuilder getToolbarConfig() {
		return buildToolbarPage(this, getLocalizedString(R.string.ML_2_Factor_Auth), null, null, true, 6, null);
	}
	
	@Override
	public void setObservers() {
		// Each observer is tied to this fragment's lifecycle and gets the fragment plus a numeric
		// selector. getMfaViewModel returns null until initViewModel has run, so calling this
		// earlier throws NullPointerException.
		getMfaViewModel().resendResult.observe(this, new LiveDataObserver(this, 0));
		getMfaViewModel().verifyResult.observe(this, new LiveDataDispatcher(this, 22));
		getMfaViewModel().addressTags.observe(this, new ObserverDispatcher(this, 16));
		getMfaViewModel().events.observe(this, new LiveDataObserver(this, 1));
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Bundle arguments = getArguments();
		if (arguments != null) {
			authCodeData = (PayloadParcel) arguments.getParcelable("AUTH_CODE_DATA");
			ContactInfo mfa = (ContactInfo) arguments.getParcelable("MFA_DATA");
			String multifaType = arguments.getString("MULTI_FACT_AUTH");
			// A missing or null argument becomes "" so the later string use never sees null.
			multiFactorAuth = multifaType == null ? "" : multifaType;
			String userName = arguments.getString("USER_NAME");
			this.userName = userName == null ? "" : userName;
			String pushToken = arguments.getString("PUSH_TOKEN");
			this.pushToken = pushToken == null ? "" : pushToken;
			String authMessage = arguments.getString("AUTH_MESSAGE");
			this.authMessage = authMessage == null ? "" : authMessage;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_mfa_step2, group, false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		// Clearing the reference lets a later startResendTimer or onDestroy tell that no countdown
		// is live.
		resendTimer = null;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the cached views of the destroyed hierarchy. Without this, getCachedView would
		// return views from the old layout after the view is recreated.
		clearViews();
	}
	
	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		// Show auth message
		SnackbarHelper.Companion snackbarCompanion = SnackbarHelper.companion;
		FragmentActivity activity = getActivity();
		// Shows authMessage on the activity. It can be "" when no AUTH_MESSAGE argument was
		// supplied.
		SnackbarHelper.Companion.showOnActivity(snackbarCompanion, activity, authMessage, 0, null, null, null, null, 0, 252);
		// Setup UI
		Button btnNext = (SCMButton) getCachedView(R.id.btnNext);
		if (btnNext != null) {
			btnNext.setText(getLocalizedString(R.string.ML_Default_Button_Submit));
		}
		Button btnCancel = (SCMButton) getCachedView(R.id.btnCancel);
		if (btnCancel != null) {
			btnCancel.setText(getLocalizedString(R.string.ML_OTP_Btn_Cancel));
		}
		SCMTextView tvResendCode = (SCMTextView) getCachedView(R.id.tvResendAuthCode);
		// The layout must contain tvResendAuthCode. Unlike the other lookups, this one is not
		// null-checked before getText is called.
		SpannableString spannableText = new SpannableString(tvResendCode.getText().toString());
		AutoPayUtils.underlineText(tvResendCode, spannableText, new UnderlineSpan(), 0, 0);
		tvResendCode.setText(spannableText);
		
		PassCodeView passcodeView = (PassCodeView) getCachedView(R.id.passCodeView);
		if (passcodeView != null) {
			EditText passCodeEditText = passcodeView.editText;
			if (passCodeEditText != null) {
				// Focus and the soft keyboard are given to the code field so the user can type
				// straight away.
				passCodeEditText.requestFocus();
				ViewUtilsKt.showKeyboard(passcodeView.editText, passcodeView.editText.getContext());
			}
		}
		String fallbackText;
		boolean isPhoneCode;
		String text = null;
		// The same code == 1 test decides the countdown length in startResendTimer, so the header
		// text and the timer always agree on phone versus email.
		isPhoneCode = (authCodeData != null && authCodeData.code == 1) ? true : false;
		if (isPhoneCode) {
			fallbackText = getLocalizedString(R.string.ML_Code_Sent_To_Phone);
			text = ViewUtilsKt.trimToEmpty(authCodeData == null ? null : authCodeData.text);
			// The trimmed phone text is formatted with the mask "(###) ###-####" and then
			// substituted for the "[phone]" placeholder.
			fallbackText = fallbackText.replace("[phone]", ThemeColors.companion.formatWithMask(text, "(###) ###-####"));
		} else {
			// Also covers a null authCodeData. The text then goes through trimToEmpty before it
			// replaces "[email]".
			fallbackText = getLocalizedString(R.string.ML_Code_Sent_To_Email);
			text = ViewUtilsKt.trimToEmpty(authCodeData == null ? null : authCodeData.text);
			fallbackText = fallbackText.replace("[email]", text);
		}
		TextView tvHeader = (SCMTextView) getCachedView(R.id.tvHeader);
		if (tvHeader != null) {
			tvHeader.setText(fallbackText);
		}
		// This overwrites the label set on btnNext earlier in the method, so the OTP submit text
		// is the one the user sees.
		Button btnNext2 = (SCMButton) getCachedView(R.id.btnNext);
		if (btnNext2 != null) {
			btnNext2.setText(getLocalizedString(R.string.ML_OTP_Btn_Submit));
		}
		// The resend link is disabled here until the countdown ends, even though its click
		// listener is attached just below.
		startResendTimer();
		tvResendCode = (SCMTextView) getCachedView(R.id.tvResendAuthCode);
		if (tvResendCode != null) {
			tvResendCode.setOnClickListener(new widget.ClickDispatcher(this, 4));
		}
		
		btnNext = (SCMButton) getCachedView(R.id.btnNext);
		if (btnNext != null) {
			btnNext.setOnClickListener(new ClickDispatcher(this, 0));
		}
		btnCancel = (SCMButton) getCachedView(R.id.btnCancel);
		if (btnCancel != null) {
			btnCancel.setOnClickListener(new ActionClickListener3(this, 28));
		}
		passcodeView = (PassCodeView) getCachedView(R.id.passCodeView);
		if (passcodeView != null) {
			// The fragment listens for both code entry and code changes. Both callbacks have empty
			// bodies, so typing alone triggers nothing in this class.
			passcodeView.setPassCodeEnteredListener(this);
		}
		passcodeView = (PassCodeView) getCachedView(R.id.passCodeView);
		if (passcodeView != null) {
			passcodeView.setPassCodeChangeListener(this);
		}
	}
	
	@Override
	public void initViewModel() {
		// Scoped to this fragment, so the same view model instance is returned again while the
		// fragment's owner scope lives.
		ViewModel viewModel = new ViewModelProvider(this).get(TwoFactorViewModel.class);
		mfaViewModel = (TwoFactorViewModel) viewModel;
	}
	
	// ========================================
	// Navigation and UI Routing
	// ========================================
	public final void routeToNextScreen() {
		SessionManager sessionManager;
		AccountFetchTask task;
		ExecutorService executorService;
		sessionManager = SessionManager.INSTANCE;
		UserAccount loginData = SessionManager.loginData;
		String fallbackText = loginData == null ? null : loginData.mustChangePassword;
		// hasChangedPassword holds the parsed mustChangePassword value from the session login
		// data. Null login data gives null text, which is parsed with a default of false.
		boolean hasChangedPassword = ViewUtilsKt.parseBooleanOrFalse(fallbackText, false, 1);
		sessionManager = SessionManager.INSTANCE;
		loginData = SessionManager.loginData;
		fallbackText = loginData == null ? null : loginData.homeInfoStatus;
		boolean isAboutHomeShown = ViewUtilsKt.parseBooleanOrFalse(fallbackText, false, 1);
		
		// The flag defaults to false. Because TRUE is stored before the recursive call further
		// down, that second call takes one of the other branches instead of looping.
		boolean isFirstLogin = (Boolean) PreferenceStore.getValue("isFirstLogin", Boolean.FALSE, null, 4);
		if (!isFirstLogin) {
			// Mark the first login, then decide between on-boarding and the regular routing
			PreferenceStore.putValue("isFirstLogin", Boolean.TRUE, null, 4);
			task = new AccountFetchTask(0);
			executorService = Executors.newSingleThreadExecutor();
			// future.get blocks the calling thread until the fetch finishes. shutdown after submit
			// lets the single worker thread end once the task is done.
			Future<?> future = executorService.submit(task);
			executorService.shutdown();
			AccountDetails accountDetails = null;
			try {
				accountDetails = (AccountDetails) future.get();
			} catch (InterruptedException interruptedException) {
				app.log.ErrorLogger.log(interruptedException);
			} catch (ExecutionException executionException) {
				app.log.ErrorLogger.log(executionException);
			}
			// True only when the details were fetched and isOnboardingNone is false. An
			// interrupted or failed fetch leaves the details null, so the flag is false.
			boolean flagOne = accountDetails == null ? false : accountDetails.isOnboardingNone() == false ? true : false;
			task = new AccountFetchTask(0);
			executorService = Executors.newSingleThreadExecutor();
			future = executorService.submit(task);
			executorService.shutdown();
			accountDetails = null;
			try {
				accountDetails = (AccountDetails) future.get();
			} catch (InterruptedException interruptedException) {
				app.log.ErrorLogger.log(interruptedException);
			} catch (ExecutionException executionException) {
				app.log.ErrorLogger.log(executionException);
			}
			boolean flagTwo = accountDetails == null ? false : accountDetails.isOnboardingPostLogin();
			// Post-login onboarding is opened only when both flags are true. Otherwise the method
			// runs again, now with isFirstLogin stored as TRUE.
			if (flagOne & flagTwo) {
				Navigator router = Navigator.INSTANCE;
				Context context = getContext();
				router.openModule(context, "POSTLOGIN_ON_BOARDING", null);
				FragmentActivity activity = getActivity();
				if (activity != null) {
					activity.finish();
				}
			} else {
				routeToNextScreen();
			}
		} else if (hasChangedPassword) {
			FragmentManager fm = getChildFragmentManager();
			Bundle bundle = new Bundle();
			// After a successful change the dialog is closed and TOUCHENABBLED is set to false.
			// Login then starts in a new task with the old back stack cleared, so the user must
			// sign in again.
			ChangePasswordDialog.PasswordChangeListener listener = new ChangePasswordDialog.PasswordChangeListener() {
				@Override
				public void onPasswordChanged(String str, androidx.fragment.app.DialogFragment dial) {
					dial.dismiss();
					PreferenceStore.putValue("TOUCHENABBLED", Boolean.FALSE, null, 4);
					Context context = MfaStep2Fragment.this.getContext();
					LoginActivity.Launcher launcher = LoginActivity.companion;
					Intent intent = new Intent(context, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(intent);
				}
			};
			ChangePasswordDialog dialog = new ChangePasswordDialog();
			dialog.currentPassword = "";
			dialog.passwordChangeListener = listener;
			dialog.setArguments(bundle);
			dialog.show(fm, "ChangePasswordDialog");
		} else {
			String intentType;
			// Either condition sends the user straight to the dashboard's HOME screen, and this
			// activity is finished.
			if (isAboutHomeShown || CommonHelper.helper.isGarvaVioDone()) {
				Bundle data = new Bundle();
				Intent intent = new Intent();
				if (intent.hasExtra("PUSH_NOTIFICATION")) {
					data = intent.getExtras();
				}
				if (intent.getExtras() != null) {
					data = intent.getExtras();
				}
				DashboardActivity.Companion dashboardCompanion = DashboardActivity.Companion;
				Context context;
				intentType = "HOME";
				context = getContext();
				startActivity(dashboardCompanion.createIntent(context, intentType, data));
				FragmentActivity dFragmentActivity = getActivity();
				if (dFragmentActivity != null) {
					dFragmentActivity.finish();
				}
			} else {
				int accountType = CommonHelper.helper.getAccountType();
				// Account types 1 and 8 count as home accounts. For example, type 8 gives
				// ABOUT_MY_HOME, while type 3 gives ABOUT_MY_BUSINESS.
				boolean isHomeAccount = accountType == 1 || accountType == 8;
				intentType = isHomeAccount ? "ABOUT_MY_HOME" : "ABOUT_MY_BUSINESS";
				NavItem nav = new NavItem(intentType);
				sessionManager = SessionManager.INSTANCE;
				UserAccount userAccount = SessionManager.loginData;
				String accountNumber = ViewUtilsKt.trimToEmpty(userAccount == null ? null : userAccount.getAccountNumber());
				GarvaVioActivity.ArgsBuilder factory = GarvaVioActivity.factory;
				String type = nav.title;
				// The bundle carries the trimmed account number and the nav item's title, plus the
				// IsShowAboutMyHome flag added next. The dashboard opens HOME with it, and this
				// activity is finished.
				Bundle bundle = GarvaVioActivity.ArgsBuilder.createBundle(factory, accountNumber, type, true, null, 0, null, 0, null, false, 504);
				bundle.putBoolean("IsShowAboutMyHome", true);
				DashboardActivity.Companion dashboardCompanion = DashboardActivity.Companion;
				Context context = getContext();
				startActivity(dashboardCompanion.createIntent(context, "HOME", bundle));
				FragmentActivity activity = getActivity();
				if (activity != null) {
					activity.finish();
				}
			}
		}
	}
	
	public final void startResendTimer() {
		SCMTextView tvResendCode = (SCMTextView) getCachedView(R.id.tvResendAuthCode);
		// The layout must contain tvResendAuthCode, because this lookup is not null-checked.
		// Resend stays disabled until onFinish re-enables it.
		tvResendCode.setEnabled(false);
		SCMTextView tvTimer = (SCMTextView) getCachedView(R.id.tvtimer);
		if (tvTimer != null) {
			tvTimer.setVisibility(View.VISIBLE);
		}
		// The previous countdown is cancelled so that two timers never both write tvtimer or
		// re-enable resend at different times.
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		// Resend stays locked for one minute for phone codes, five minutes otherwise
		boolean isPhoneCode = (authCodeData != null && authCodeData.code == 1) ? true : false;
		// Phone codes wait 60000 ms and all others wait 300000 ms.
		long duration = isPhoneCode ? 60000L : 5 * 60000L;
		resendTimer = new CountDownTimer(duration, 1000L) {
			@Override
			public void onFinish() {
				SCMTextView tvResendCode = (SCMTextView) getCachedView(R.id.tvResendAuthCode);
				if (tvResendCode != null) {
					tvResendCode.setEnabled(true);
				}
				SCMTextView tvTimer = (SCMTextView) getCachedView(R.id.tvtimer);
				if (tvTimer != null) {
					ViewUtilsKt.hideView(tvTimer);
				}
				// The timer clears its own reference when it ends, so onDestroy finds nothing left
				// to cancel.
				resendTimer = null;
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				// With a tick every 1000 ms, 125000 ms remaining gives 2 minutes and 125 % 60 = 5
				// seconds, shown as " 02:05 ". Locale.US keeps the digits in ASCII.
				String formattedTime = String.format(Locale.US, " %02d:%02d ", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60)});
				TextView tvTimer = (SCMTextView) getCachedView(R.id.tvtimer);
				if (tvTimer != null) {
					tvTimer.setText(formattedTime);
				}
			}
		}.start();
	}
	
	@Override
	public void onPassCodeEntered(String str) {
	}
	
	@Override
	public void onPassCodeChanged(String str, boolean z) {
	}
	
	/** Cancel leaves this screen and returns to the previous one. */
	public final void onCloseClicked() {
		goBack();
	}

	@Override
	public void clearViews() {
		viewCache.clear();
	}
	
	/**
	 * Looks the id up in the cache first, then falls back to findViewById on the root view. It
	 * returns null when there is no root view or no view with that id. Misses are not cached, so a
	 * later call can succeed once the view exists.
	 */
	public View getCachedView(int i) {
		View view = viewCache.get(Integer.valueOf(i));
		if (view == null) {
			View view0 = getView();
			view = view0 == null ? null : view0.findViewById(i);
			if (view == null) {
				return null;
			}
			viewCache.put(Integer.valueOf(i), view);
		}
		return view;
	}
	
	// ========================================
	// ViewModel Logic
	// ========================================
	public final TwoFactorViewModel getMfaViewModel() {
		// Returns null until initViewModel has assigned the field.
		return mfaViewModel;
	}
}
