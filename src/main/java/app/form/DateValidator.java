/*
 * Checks a form date against FormField2.lastDate: the input is parsed with the "DateFormat"
 * setting, or "MMMM d, yyyy" when that is absent, and is rejected only when it falls strictly
 * before lastDate. When the settings map is empty, QueryTask runs on a single-thread executor and
 * this thread blocks until it completes.
 */
package app.form;

import app.common.DateUtils;
import app.input.InputResult;
import app.task.QueryTask;
import app.log.ErrorLogger;
import config.AppConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DateValidator extends InputResult {

	public DateValidator(String message) {
		super(message);
	}

	@Override
	public boolean isValid(String str) {
		Date parseDateString = null;
		if (str != null) {
			DateUtils dateUtils = DateUtils.INSTANCE;
			AppConfig appConfig = AppConfig.INSTANCE;
			if (AppConfig.settingsMap.isEmpty()) {
				QueryTask queryTask = QueryTask.metricInstance;
				ArrayList list = new ArrayList<>();
				ExecutorService executorService = Executors.newSingleThreadExecutor();
				Future future = executorService.submit(queryTask);
				executorService.shutdown();
				try {
					list = (ArrayList) future.get();
				} catch (InterruptedException e) {
					ErrorLogger.log(e);
				} catch (ExecutionException e) {
					ErrorLogger.log(e);
				}
			}

			final AppConfig appConfig2 = AppConfig.INSTANCE;
			String str2 = AppConfig.settingsMap.get("DateFormat");
			if (str2 == null) {
				str2 = "MMMM d, yyyy";
			}
			parseDateString = dateUtils.parseDateString(str, str2);
		}
		// Null input, a null parse result or an unset lastDate all pass. Equal dates also pass,
		// because only a lastDate strictly after the parsed date returns false.
		if (parseDateString != null && FormField2.lastDate != null) {
			return !FormField2.lastDate.after(parseDateString);
		} else {
			return true;
		}
	}
}
