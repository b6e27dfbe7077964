/*
 * A one-argument function that stores each string it receives in the zip field of the AddressForm
 * given at construction, then returns Unit.
 */
package report.outage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import outage.AddressForm;

import java.util.Objects;

public final class ZipSetter extends Lambda implements Function1 {
    public final AddressForm address;

    public ZipSetter(AddressForm addressForm) {
        // Arity 1 tells the Lambda base that invoke takes one argument.
        super(1);
        this.address = addressForm;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        // A null string fails here, before the form is touched.
        checks.Preconditions.checkNotNullParameter(str, "it");
        AddressForm addressForm = this.address;
        Objects.requireNonNull(addressForm);
        addressForm.zip = str;
        return common.value.Unit.INSTANCE;
    }
}
