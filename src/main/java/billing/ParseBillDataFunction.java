/*
 * Turns a bill-data JSON response into a ContactDetails wrapped in ApiResult.Success, reading
 * fixed positions of the response's "Table1" array. BillResponseParser hands an instance to
 * parseWith$default for the GET_BILL_DATA tag, and invoke does the parsing. Exceptions raised
 * inside the try become an error result, so invoke returns one rather than throwing.
 */
package billing;

import app.billing.ui.AppUtils;
import app.model2.ContactDetails;
import kotlin.jvm.functions.Function1;
import ck.f;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;
import ui.ApiResult;

public final class ParseBillDataFunction
  extends f
  implements Function1
{

    public ParseBillDataFunction(Object receiver)
    {
        super(1, receiver, BillResponseParser.class, "parseBillData", "parseBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj)
    {
        String response = (String)obj;
        // This runs outside the try, so a null or non-parser receiver throws out of invoke instead
        // of becoming an error result.
        Objects.requireNonNull((BillResponseParser)receiver);
        ApiResult result;
        try
        {
            JSONArray table = (new JSONObject(response)).optJSONArray("Table1");
            // A missing "Table1" becomes an empty array. That array then fails at the first
            // positional read below and ends in the catch.
            if (table == null)
                table = new JSONArray();
            ContactDetails contactDetails = new ContactDetails();
            // Positions 8 to 15 hold name through email, each read from its "Value" key. If the
            // array has 15 or fewer entries, optJSONObject returns null and the call throws,
            // giving an error result.
            String name = table.optJSONObject(8).optString("Value");
            if (name == null)
                name = "";
            String street = table.optJSONObject(9).optString("Value");
            if (street == null)
                street = "";
            String city = table.optJSONObject(10).optString("Value");
            if (city == null)
                city = "";
            String state = table.optJSONObject(11).optString("Value");
            if (state == null)
                state = "";
            String zip = table.optJSONObject(12).optString("Value");
            if (zip == null)
                zip = "";
            String country = table.optJSONObject(13).optString("Value");
            if (country == null)
                country = "";
            String phone = table.optJSONObject(14).optString("Value");
            if (phone == null)
                phone = "";
            String email = table.optJSONObject(15).optString("Value");
            if (email == null)
                email = "";
            contactDetails.name = name;
            contactDetails.street = street;
            contactDetails.city = city;
            contactDetails.state = state;
            contactDetails.zip = zip;
            contactDetails.country = country;
            contactDetails.phone = phone;
            contactDetails.email = email;
            result = new ApiResult.Success<>(contactDetails);
        }
        catch (Exception exception)
        {
            result = AppUtils.toErrorResult(exception, "Some Error Occurred");
        }
        return result;
    }
}
