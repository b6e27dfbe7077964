package report.outage;

import bk.l;
import ck.g_2;
import outage.AddressForm;

import java.util.Objects;

/**
 * Stores the received text in the street field of the shared AddressForm, replacing its previous
 * value.
 */
public final class Line1Setter extends g_2 implements l {
    public final AddressForm address;

    public Line1Setter(AddressForm addressForm) {
        super(1);
        this.address = addressForm;
    }

    @Override
    public Object d(Object obj) {
        String str = (String) obj;
        t6.e_2.h(str, "it");
        AddressForm addressForm = this.address;
        Objects.requireNonNull(addressForm);
        addressForm.street = str;
        return uj.g_2.a;
    }
}
