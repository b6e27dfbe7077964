package report.outage;

import bk.l;
import ck.g_2;
import outage.AddressForm;

import java.util.Objects;

/**
 * Stores the received text in the zip field of the shared AddressForm, replacing its previous
 * value.
 */
public final class ZipSetter extends g_2 implements l {
    public final AddressForm address;

    public ZipSetter(AddressForm addressForm) {
        super(1);
        this.address = addressForm;
    }

    @Override
    public Object d(Object obj) {
        String str = (String) obj;
        t6.e_2.h(str, "it");
        AddressForm addressForm = this.address;
        Objects.requireNonNull(addressForm);
        addressForm.zip = str;
        return uj.g_2.a;
    }
}
