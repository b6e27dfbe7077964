/*
 * A no-argument function whose singleton instance is given to the Lazy in BillViewModel; each
 * invoke creates a new BillResponseParser.
 */
package billing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceFactory
  extends Lambda
  implements Function0
{

    public static final ServiceFactory instance = new ServiceFactory();

    public ServiceFactory()
    {
        super(0);
    }

    @Override
    public Object invoke()
    {
        return new BillResponseParser();
    }

}
