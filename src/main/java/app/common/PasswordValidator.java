/*
 * Checks a password against rules that are looked up each time validation runs. For each of five
 * rule names under "Password", it runs an AccountLoadTask on its own single-thread executor and
 * blocks until the result arrives. It then parses that string into a flag, and the five flags
 * build a PasswordRules whose isValid decides. The lookups run one after another, so every call
 * blocks the calling thread for their combined time.
 */
package app.common;

import app.password.PasswordRules;
import app.input.InputResult;
import app.log.ErrorLogger;
import tasks.AccountLoadTask;
import checks.Preconditions;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PasswordValidator extends InputResult {
    public PasswordValidator(String str) {
        super(str);
    }

    @Override
    public boolean isValid(String str) {
        Object lengthValue;
        Object alphabetValue;
        Object numberValue;
        Object specialValue;
        // Starts as "" because, unlike the other four, its catch block assigns no fallback; a
        // failed uppercase lookup keeps this initial value.
        Object uppercaseValue = "";
        // Each executor is shut down right after submit: shutdown still lets the submitted task
        // finish before the thread ends, and get still waits for its result.
        AccountLoadTask lengthTask = new AccountLoadTask("Password", "8-32_Characters", 1);
        ExecutorService lengthService = Executors.newSingleThreadExecutor();
        Future lengthFuture = lengthService.submit(lengthTask);
        lengthService.shutdown();
        try {
            lengthValue = lengthFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            ErrorLogger.log(e);
            lengthValue = "";
        }
        Preconditions.checkNotNullExpressionValue(lengthValue, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        // The result is cast to String, so a task that returns another type throws
        // ClassCastException here.
        boolean requireLength = ViewUtilsKt.parseBooleanOrFalse((String) lengthValue, false, 1);
        AccountLoadTask alphabetTask = new AccountLoadTask("Password", "Alphabet", 1);
        ExecutorService alphabetService = Executors.newSingleThreadExecutor();
        Future alphabetFuture = alphabetService.submit(alphabetTask);
        alphabetService.shutdown();
        try {
            alphabetValue = alphabetFuture.get();
        } catch (InterruptedException | ExecutionException e2) {
            ErrorLogger.log(e2);
            alphabetValue = "";
        }
        Preconditions.checkNotNullExpressionValue(alphabetValue, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        boolean requireAlphabet = ViewUtilsKt.parseBooleanOrFalse((String) alphabetValue, false, 1);
        AccountLoadTask numberTask = new AccountLoadTask("Password", "Number", 1);
        ExecutorService numberService = Executors.newSingleThreadExecutor();
        Future numberFuture = numberService.submit(numberTask);
        numberService.shutdown();
        try {
            numberValue = numberFuture.get();
        } catch (InterruptedException | ExecutionException e3) {
            ErrorLogger.log(e3);
            numberValue = "";
        }
        Preconditions.checkNotNullExpressionValue(numberValue, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        boolean requireNumber = ViewUtilsKt.parseBooleanOrFalse((String) numberValue, false, 1);
        AccountLoadTask specialTask = new AccountLoadTask("Password", "Special_Character", 1);
        ExecutorService specialService = Executors.newSingleThreadExecutor();
        Future specialFuture = specialService.submit(specialTask);
        specialService.shutdown();
        try {
            specialValue = specialFuture.get();
        } catch (InterruptedException | ExecutionException e4) {
            ErrorLogger.log(e4);
            specialValue = "";
        }
        Preconditions.checkNotNullExpressionValue(specialValue, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        boolean requireSpecial = ViewUtilsKt.parseBooleanOrFalse((String) specialValue, false, 1);
        AccountLoadTask uppercaseTask = new AccountLoadTask("Password", "Uppercase", 1);
        ExecutorService uppercaseService = Executors.newSingleThreadExecutor();
        Future uppercaseFuture = uppercaseService.submit(uppercaseTask);
        uppercaseService.shutdown();
        try {
            uppercaseValue = uppercaseFuture.get();
        } catch (InterruptedException | ExecutionException e5) {
            ErrorLogger.log(e5);
        }
        Preconditions.checkNotNullExpressionValue(uppercaseValue, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        boolean requireUppercase = ViewUtilsKt.parseBooleanOrFalse((String) uppercaseValue, false, 1);
        // Each flag comes from its own lookup, so a failure in one lookup affects only that rule's
        // flag.
        return new PasswordRules(requireLength, requireAlphabet, requireNumber, requireSpecial, requireUppercase).isValid(str);
    }
}
