/*
 * Creates a new SurveyModule on each invoke. SurveyQuestionDelegate wraps the single INSTANCE with
 * StringResolver.lazy to supply view-holder modules.
 */
package app.renvevio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SurveyModuleFactory extends Lambda implements Function0 {

    public static final SurveyModuleFactory INSTANCE = new SurveyModuleFactory();

    public SurveyModuleFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new SurveyQuestionDelegate.SurveyModule();
    }
}
