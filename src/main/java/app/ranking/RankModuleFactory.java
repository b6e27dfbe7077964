package app.ranking;

/**
 * Lazy provider that builds one fresh RankModule per call to a().
 */
public final class RankModuleFactory extends ck.g_2 implements bk.a_2 {
    public static final RankModuleFactory INSTANCE = new RankModuleFactory();

    public RankModuleFactory() {
        super(0);
    }

    @Override // bk.a_2
    public Object a() {
        return new RankAdapter.RankModule();
    }
}
