package app.renvevio;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Supplies a new SurveyModule when the delegate's lazy holder is first read.
 */
public final class SurveyModuleFactory extends LambdaBase implements Function0 {

    public static final SurveyModuleFactory INSTANCE = new SurveyModuleFactory();

    public SurveyModuleFactory() {
        super(0);
    }

    /**
     * Called by the lazy holder; each call returns a distinct module.
     */
    @Override // functions.Function0
    public Object create() {
        return new SurveyQuestionDelegate.SurveyModule();
    }
}
