/*
 * Click action for the link span built in the fallback branch of showInstructions: invoke takes
 * the clicked View, opens the fragment's ecobeeHelpUrl with an ACTION_VIEW intent and returns
 * Unit.
 */
package app.thermostat2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import checks.Preconditions;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import common.value.Unit;

public final class OpenEcobeeHelpListener extends Lambda implements Function1 {
    public final ThermostatSelectionFragment fragment;

    @Override
    public Object invoke(Object obj) {
        Preconditions.checkNotNullParameter((View) obj, "it");
        Intent intent = new Intent("android.intent.action.VIEW");
        // The URL field is read at click time, so a value assigned after the span was built is the
        // one opened.
        intent.setData(Uri.parse(this.fragment.ecobeeHelpUrl));
        this.fragment.startActivity(intent);
        return Unit.INSTANCE;
    }

    public OpenEcobeeHelpListener(ThermostatSelectionFragment thermostatSelectionFragment) {
        super(1);
        this.fragment = thermostatSelectionFragment;
    }
}
