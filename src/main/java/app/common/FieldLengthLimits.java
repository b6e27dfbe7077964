/*
 * Supplies length limits for account numbers, phone numbers, ZIP codes and email addresses. Each
 * limit is looked up through an AccountLoadTask, with a fixed default as fallback. Every getter
 * runs the same sequence: build the task for a category and a min or max key, run it on a fresh
 * single-thread executor, block the caller until it finishes, then parse the returned text. The
 * lookup is repeated on every call with nothing cached, and the calling thread waits for it each
 * time.
 */
package app.common;

import tasks.AccountLoadTask;
import app.log.ErrorLogger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FieldLengthLimits {

    /**
     * Shared instance; the class has no other fields, so results depend only on what each task
     * returns.
     */
    public static final FieldLengthLimits instance = new FieldLengthLimits();

    public int getMaxAccountLength() {
        AccountLoadTask accountLoadTask = new AccountLoadTask("Account", "Max_Length", 1);
        ExecutorService executor = Executors.newSingleThreadExecutor();  // Create a new thread

        Future<String> future = executor.submit(accountLoadTask);  // Submit the task to the thread
        // shutdown lets the submitted task finish but accepts no new work, so the executor's
        // thread ends after this one lookup instead of lingering.
        executor.shutdown();

        // Stays empty if the task is interrupted or throws, and is then handed to the parser
        // together with the default.
        String maxAccountLength = "";
        try {
            maxAccountLength = future.get();  // Wait for the result
        } catch (InterruptedException e) {
            ErrorLogger.logError(e);
        } catch (ExecutionException e1) {
            ErrorLogger.logError(e1);
        }

        int accountMaxLengthValue = ViewUtilsKt.parseIntOrDefault(maxAccountLength, 12);
        // A parsed value of 0 is treated as missing and replaced by 12, so this method never
        // returns 0; any other parsed value, negative included, is returned as is.
        return accountMaxLengthValue != 0 ? accountMaxLengthValue : 12;
    }

    public int getMinAccountLength() {
        AccountLoadTask accountLoadTask = new AccountLoadTask("Account", "Min_Length", 1);
        ExecutorService executor = Executors.newSingleThreadExecutor();  // Create a new thread

        Future<String> future = executor.submit(accountLoadTask);  // Submit the task to the thread
        executor.shutdown();

        String minAccountLength = "";
        try {
            minAccountLength = future.get();  // Wait for the result
        } catch (InterruptedException e) {
            ErrorLogger.logError(e);
        } catch (ExecutionException e1) {
            ErrorLogger.logError(e1);
        }

        int accountMinLengthValue = ViewUtilsKt.parseIntOrDefault(minAccountLength, 8);
        // Same scheme with default 8: a parsed 0 becomes 8.
        return accountMinLengthValue != 0 ? accountMinLengthValue : 8;
    }

    public int getMaxPhoneLength() {
        AccountLoadTask accountLoadTask = new AccountLoadTask("Phone", "Max_Length", 1);
        ExecutorService executor = Executors.newSingleThreadExecutor();  // Create a new thread

        Future<String> future = executor.submit(accountLoadTask);  // Submit the task to the thread
        executor.shutdown();

        String maxPhoneLength = "";
        try {
            maxPhoneLength = future.get();  // Wait for the result
        } catch (InterruptedException e) {
            ErrorLogger.logError(e);
        } catch (ExecutionException e1) {
            ErrorLogger.logError(e1);
        }

        int phoneMaxLengthValue = ViewUtilsKt.parseIntOrDefault(maxPhoneLength, 10);
        // The default for the maximum phone length is 10.
        return phoneMaxLengthValue != 0 ? phoneMaxLengthValue : 10;
    }

    public int getMinPhoneLength() {
        AccountLoadTask accountLoadTask = new AccountLoadTask("Phone", "Min_Length", 1);
        ExecutorService executor = Executors.newSingleThreadExecutor();  // Create a new thread

        Future<String> future = executor.submit(accountLoadTask);  // Submit the task to the thread
        executor.shutdown();

        String minPhoneLength = "";
        try {
            minPhoneLength = future.get();  // Wait for the result
        } catch (InterruptedException e) {
            ErrorLogger.logError(e);
        } catch (ExecutionException e1) {
            ErrorLogger.logError(e1);
        }

        // The minimum phone length also defaults to 10, so when neither lookup yields a usable
        // value the minimum and maximum phone lengths coincide.
        int phoneMinLengthValue = ViewUtilsKt.parseIntOrDefault(minPhoneLength, 10);
        return phoneMinLengthValue != 0 ? phoneMinLengthValue : 10;
    }

    public int getMaxZipCodeLength() {
        AccountLoadTask accountLoadTask = new AccountLoadTask("ZipCode", "Max_Length", 1);
        ExecutorService executor = Executors.newSingleThreadExecutor();  // Create a new thread

        Future<String> future = executor.submit(accountLoadTask);  // Submit the task to the thread
        executor.shutdown();

        String maxLength = "";
        try {
            maxLength = future.get();  // Wait for the result
        } catch (InterruptedException e) {
            ErrorLogger.logError(e);
        } catch (ExecutionException e1) {
            ErrorLogger.logError(e1);
        }

        int zipCodeMaxLengthValue = ViewUtilsKt.parseIntOrDefault(maxLength, 5);
        // The ZIP code maximum defaults to 5.
        return zipCodeMaxLengthValue != 0 ? zipCodeMaxLengthValue : 5;
    }

    public int getMaxEmailLength() {
        AccountLoadTask accountLoadTask = new AccountLoadTask("Email", "Max_Length", 1);
        ExecutorService executor = Executors.newSingleThreadExecutor();  // Create a new thread

        Future<String> future = executor.submit(accountLoadTask);  // Submit the task to the thread
        executor.shutdown();

        String maxEmailLength = "";
        try {
            maxEmailLength = future.get();  // Wait for the result
        } catch (InterruptedException e) {
            ErrorLogger.logError(e);
        } catch (ExecutionException e1) {
            ErrorLogger.logError(e1);
        }

        int emailMaxLengthValue = ViewUtilsKt.parseIntOrDefault(maxEmailLength, 256);
        // The email maximum defaults to 256.
        return emailMaxLengthValue != 0 ? emailMaxLengthValue : 256;
    }

}
