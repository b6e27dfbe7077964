package app.ranking;

/**
 * Lazy provider that builds one fresh RankModule per call to invoke().
 */
public final class RankModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final RankModuleFactory INSTANCE = new RankModuleFactory();

    public RankModuleFactory() {
        super(0);
    }

    @Override // bk.a_2
    public Object invoke() {
        return new RankAdapter.RankModule();
    }
}
