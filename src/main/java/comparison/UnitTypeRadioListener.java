package comparison;

import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;

import java.util.ArrayList;

import checks.Preconditions;
import kotlin.jvm.internal.Ref;
import app.usage.MeterLimit;
import app.usage.ServiceType;

/**
 * Runs when a flexbox radio button is checked. It finds the service types whose unitCode hash
 * equals the checked id and copies the unit code and unit id into the shared Ref holders and into
 * the MeterLimit. The Ref holders let the code that created this listener read the selection
 * afterwards.
 */
public final class UnitTypeRadioListener implements FlexBoxRadioGroup.OnRadioCheckedChangeListener {
    public final MeterLimit alertData;
    public final Ref.ObjectRef<String> unitCode;
    public final Ref.IntRef unitId;
    public final ArrayList<ServiceType> unitTypes;

    public UnitTypeRadioListener(ArrayList<ServiceType> unitTypes, Ref.ObjectRef<String> unitCode, Ref.IntRef unitId, MeterLimit alertData) {
        this.unitTypes = unitTypes;
        this.unitCode = unitCode;
        this.unitId = unitId;
        this.alertData = alertData;
    }

    @Override
    public final void onCheckedChanged2(FlexBoxRadioGroup flexBoxRadioGroup, int i) {
        ArrayList<ServiceType> unitTypes = this.unitTypes;
        Ref.ObjectRef<String> unitCode = this.unitCode;
        Ref.IntRef unitID = this.unitId;
        MeterLimit alertData = this.alertData;
        Preconditions.checkParameterNotNull(unitTypes, "$unitTypes");
        Preconditions.checkParameterNotNull(unitCode, "$unitCode");
        Preconditions.checkParameterNotNull(unitID, "$unitID");
        Preconditions.checkParameterNotNull(alertData, "$alertData");
        for (Object obj : unitTypes) {
            ServiceType serviceType = (ServiceType) obj;
            // Button ids are compared with unitCode.hashCode(), so the buttons must have been
            // given ids from the same hash. The loop does not stop at a match, so a later match
            // overwrites an earlier one. With no match, nothing is changed.
            if (serviceType.unitCode.hashCode() == i) {
                String str = serviceType.unitCode;
                unitCode.element = str;
                // The chained assignment stores the same unitId in both the Ref holder and
                // alertData.
                alertData.unitId = unitID.element = serviceType.unitId;
                alertData.setUnitCode(str);
            }
        }
    }
}
