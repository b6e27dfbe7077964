/*
 * Kotlin function reference to the ScmClientProvider constructor, taking a Context and
 * CertificatePinData, shared as clientCtor.
 */
package app.network;

import android.content.Context;

import checks.Preconditions;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ClientConstructor extends FunctionReferenceImpl implements Function2 {
    public static final ClientConstructor clientCtor = new ClientConstructor();

    public ClientConstructor() {
        // Arity 2 matches invoke's two arguments; the strings name the referenced constructor.
        super(2, ScmClientProvider.class, "<init>", "<init>(Landroid/content/Context;Lcom/pelnelio/scmretrofit/CertificatePinData;)V", 0);
    }

    @Override
    public Object invoke(final Object first, final Object second) {
        final Context context = (Context) first;
        final CertificatePinData pinData = (CertificatePinData) second;
        // Only the context is checked; pinData may be null and is passed through, with null as the
        // third argument.
        Preconditions.checkNotNullParameter(context, "p0");
        return new ScmClientProvider(context, pinData, null);
    }
}
