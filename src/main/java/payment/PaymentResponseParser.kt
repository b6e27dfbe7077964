/*
 * Turns raw payment API response strings into ApiResult values, choosing a parser by the request
 * tag the caller passes in. parseResponse is the single entry point. Most tags go through the
 * inherited parseTaggedResponse or parseJsonResponse helpers, which receive one of the private
 * parsers below as a function reference. The auth-token parser is called directly and writes the
 * token into the shared BillingSession instance. Failures are reported either as ApiResult.Failure
 * with the server's Message or through toErrorResult when parsing throws, though the card/bank and
 * delete parsers catch nothing and let JSON errors reach the caller.
 */
package payment

import app.account.model.ConsumptionSummary
import app.account.model.OptionList
import app.account.model.PaymentPlan
import app.account.model.PaymentResponseParser as PaymentResponse
import app.billing2.BillingSession
import app.common.hasValue
import app.common.parseIntOrDefault
import app.common.trimToEmpty
import app.payment.BankRoutingInfo
import app.payment.PaymentDetails
import app.billing.ui.AppUtils.toErrorResult
import app.payment.PaymentMethod
import app.response2.ResponseHandler
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ui.ApiResult

/**
 * Parser for payment-related responses
 */
class PaymentResponseParser : ResponseHandler() {

    /**
     * The annotation matters for Java callers, because some branches (parseAuthToken,
     * parseDeletePaymentData, parsePaymentData) do not catch JSON errors.
     */
    @Throws(JSONException::class)
    override fun parseResponse(apiResponse: String, requestTag: String, responseCode: Int): ApiResult<Any> {
        // Tags are matched as exact strings, and any tag not listed falls through to
        // buildErrorResult with the raw response and code. Several tags share a parser: the three
        // update/delete payment tags all map to parseDeletePaymentData, and four payment-plan tags
        // share parsePaymentPlanDetails. The tag is passed on as an extra argument only for the
        // payment-method tags.
        return when (requestTag) {
            "GET_AUTHTOKEN_TAG" -> parseAuthToken(apiResponse)
            "DELETE_CREDIT_CARD_TAG",
            "UPDATE_DEFAULT_CARD_TAG",
            "ADD_PAYMENT_METHOD_BANK" -> parseTaggedResponse(apiResponse, responseCode, ::parseResponseWithSuccessFailed)
            "UPDATE_CREDIT_CARD_TAG" -> parseTaggedResponse(apiResponse, responseCode, ::parseDeletePaymentData, "UPDATE_CREDIT_CARD_TAG")
            "GET_PAYMENT_METHOD_TAG" -> parseTaggedResponse(apiResponse, responseCode, ::parsePaymentData, "GET_PAYMENT_METHOD_TAG")
            "DELETE_PAYMENT_TAG" -> parseTaggedResponse(apiResponse, responseCode, ::parseDeletePaymentData, "DELETE_PAYMENT_TAG")
            "UPDATE_PAYMENT_METHOD_TAG" -> parseTaggedResponse(apiResponse, responseCode, ::parseDeletePaymentData, "UPDATE_PAYMENT_METHOD_TAG")
            "GET_ROUTING_NUMBER" -> parseJsonResponse(apiResponse, responseCode, ::getRoutingNumber)
            "GET_CUSTOMER_PAYMENT_PLAN",
            "SAVE_PAYMENT_PLAN",
            "GENERATE_BILL_SCHEDULE",
            "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN" -> parseJsonResponse(apiResponse, responseCode, ::parsePaymentPlanDetails)
            "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN" -> parseJsonResponse(apiResponse, responseCode, ::parsePaymentPlanPaymentMethodDetails)
            "GET_UNPAID_BILLS" -> parseJsonResponse(apiResponse, responseCode, ::parseUnpaidBillDetailsDetails)
            "CANCEL_PAYMENT_PLAN" -> parseJsonResponse(apiResponse, responseCode, ::parseCancelPaymentPlanDetails)
            else -> buildErrorResult(responseCode, apiResponse)
        }
    }

    /**
     * There is no try block here, so a body that is not a JSON object throws JSONException out of
     * parseResponse instead of producing a Failure.
     */
    private fun parseAuthToken(response: String): ApiResult<Any> {
        val jsonObj = org.json.JSONObject(response)

        // Only the presence of access_token decides success; an empty token value still counts as
        // present.
        return if (jsonObj.has("access_token")) {
            // BillingSession.instance is shared, so assigning value here changes the token that
            // every other reader of the session sees, and the same shared object is returned as
            // the payload.
            val tokenData = BillingSession.instance
            tokenData.value = jsonObj.optString("access_token")
            jsonObj.optString("token_type")
            jsonObj.optLong("expires_in", 3600)
            ApiResult.Success(tokenData)
        } else {
            ApiResult.Failure("Token not received")
        }
    }

    /**
     * Expects a top-level JSON array and maps each element to a PaymentMethod. The list keeps the
     * order and count of the array, and no element is skipped or merged.
     */
    private fun parsePaymentData(response: String): ApiResult<Any> {
        val paymentMethods = mutableListOf<PaymentMethod>().apply {
            val jsonArray = JSONArray(response)
            for (i in 0 until jsonArray.length()) {
                // A non-object element throws ClassCastException, and nothing in this method
                // catches it.
                val item = jsonArray[i] as JSONObject
                // Only the exact string "1" selects the card branch; a missing paymentType or any
                // other value builds a bank entry.
                if (item.optString("paymentType") == "1") {
                    // Card
                    add(PaymentMethod()
                        .apply {
                            // Each field below is copied only when hasValue accepts it, so absent
                            // keys leave the PaymentMethod defaults untouched instead of
                            // overwriting them with empty strings.
                            if (item.optString("ccAccountNumber").hasValue()) {
                                // The payment type is set to CARD only when a card number is
                                // present, so a type-1 entry without ccAccountNumber keeps the
                                // default type.
                                setPaymentType("CARD")
                                cardNumber = item.optString("ccAccountNumber")
                            }
                            if (item.optString("paymentMethodSubType").hasValue()) {
                                setAddressId(item.optString("paymentMethodSubType").trimToEmpty())
                            }
                            if (item.optString("paymentMethodSubTypeValue").hasValue()) {
                                label = item.optString("paymentMethodSubTypeValue")
                            }
                            if (item.optString("firstName").hasValue()) {
                                setBillingAddress1(item.optString("firstName").trimToEmpty())
                            }
                            if (item.optString("lastName").hasValue()) {
                                setBillingAddress2(item.optString("lastName").trimToEmpty())
                            }
                            if (item.optString("addressLine1").hasValue()) {
                                setBillingCity(item.optString("addressLine1").trimToEmpty())
                            }
                            if (item.optString("city").hasValue()) {
                                setBillingState(item.optString("city").trimToEmpty())
                            }
                            if (item.optString("state").hasValue()) {
                                state = item.optString("state").trimToEmpty()
                            }
                            if (item.optString("zip").hasValue()) {
                                setBillingPhone(item.optString("zip").trimToEmpty())
                            }
                            if (item.optString("country").hasValue()) {
                                billingEmail = item.optString("country")
                            }
                            // A ccExp of at least six characters takes precedence over the
                            // separate ExpiryMonth and ExpiryYear fields.
                            if (item.optString("ccExp").length >= 6) {
                                // ccExp is formatted as yyyyMM
                                val str = item.optString("ccExp")
                                // The first four characters are taken as the year and everything
                                // after them as the month, e.g. "202503" gives year "2025" and
                                // month "03", producing "03/2025".
                                val year = str.substring(0, 4)
                                val month = item.optString("ccExp").substring(4)
                                // A zero is prefixed only when the trimmed month is a single
                                // character; a two-character month such as "11" is used unchanged.
                                if (month.trim().length > 1) {
                                    setExpiryDate("$month/$year")
                                } else {
                                    setExpiryDate("0$month/$year")
                                }
                                // The raw month and year are stored separately as well as in the
                                // formatted expiry string.
                                setBankCity(month)
                                bankState = year
                            } else {
                                // A month of 0, or one that optInt cannot read, skips this branch
                                // and falls back to CardExpDate.
                                if (item.optString("ExpiryYear").hasValue() && item.optInt("ExpiryMonth", 0) != 0) {
                                    val num = item.optInt("ExpiryMonth", 0)
                                    // Months above 10 and the month 10 itself (the only remaining
                                    // two-digit value) are written as given. Single digits get a
                                    // leading zero, so ExpiryMonth 7 with ExpiryYear "2026" gives
                                    // "07/2026" and 12 gives "12/2026".
                                    if (num > 10) {
                                        setExpiryDate("${item.optString("ExpiryMonth")}/${item.optString("ExpiryYear")}")
                                    } else if (num.toString().trim().length > 1) {
                                        setExpiryDate("${item.optString("ExpiryMonth")}/${item.optString("ExpiryYear")}")
                                    } else {
                                        setExpiryDate("0${item.optString("ExpiryMonth")}/${item.optString("ExpiryYear")}")
                                    }
                                } else if (item.optString("CardExpDate").hasValue()) {
                                    setExpiryDate(item.optString("CardExpDate"))
                                }
                                // These run even when the expiry date came from CardExpDate, so
                                // the separate month and year are still kept whenever they are
                                // present.
                                if (item.optString("ExpiryMonth").hasValue()) {
                                    setBankCity(item.optString("ExpiryMonth"))
                                }
                                if (item.optString("ExpiryYear").hasValue()) {
                                    bankState = item.optString("ExpiryYear")
                                }
                            }
                            if (item.optString("paymentProfileId").hasValue()) {
                                cardHolderName = item.optString("paymentProfileId")
                            }
                            if (item.optString("customerRefNum").hasValue()) {
                                brand = item.optString("customerRefNum")
                            }
                            // verified mirrors isDefaultPayment only when the key exists, and the
                            // default type is marked CARD only for a true value.
                            if (item.has("isDefaultPayment")) {
                                verified = item.optBoolean("isDefaultPayment")
                                if (item.optBoolean("isDefaultPayment")) {
                                    defaultPaymentType = "CARD"
                                }
                            }
                            if (item.optString("paymentType").hasValue()) {
                                typeCode = item.optString("paymentType")
                            }
                            if (item.optString("userId").hasValue()) {
                                cardType = item.optString("userId")
                            }
                            if (item.optString("customerName").hasValue()) {
                                setNickname(item.optString("customerName"))
                            }
                            // AchType is copied unconditionally, becoming an empty string when
                            // absent.
                            setSecondaryPhone(item.optString("AchType").trimToEmpty())
                            // This runs after all the other fields are assigned, so getDisplayName
                            // receives the fully populated method, and only when a card number was
                            // found.
                            if (cardNumber.hasValue()) {
                                setSecurityCode(PaymentMethod.CREATOR.getDisplayName(this))
                            }
                            if ("".hasValue()) {
                                selectedAlias = ""
                            }
                        }
                    )
                } else {
                    // Bank
                    add(PaymentMethod()
                        .apply {
                            // The bank branch copies the same name and address fields as the card
                            // branch, using the same hasValue checks.
                            if (item.optString("firstName").hasValue()) {
                                setBillingAddress1(item.optString("firstName").trimToEmpty())
                            }
                            if (item.optString("lastName").hasValue()) {
                                setBillingAddress2(item.optString("lastName").trimToEmpty())
                            }
                            if (item.optString("addressLine1").hasValue()) {
                                setBillingCity(item.optString("addressLine1").trimToEmpty())
                            }
                            if (item.optString("city").hasValue()) {
                                setBillingState(item.optString("city").trimToEmpty())
                            }
                            if (item.optString("state").hasValue()) {
                                state = item.optString("state").trimToEmpty()
                            }
                            if (item.optString("zip").hasValue()) {
                                setBillingPhone(item.optString("zip").trimToEmpty())
                            }
                            if (item.optString("country").hasValue()) {
                                billingEmail = item.optString("country")
                            }
                            if (item.optString("bankAccountNumber").hasValue()) {
                                // BANK is set only when an account number is present, which also
                                // gates the security-code step at the end of this block.
                                setPaymentType("BANK")
                                setAccountNumber(item.optString("bankAccountNumber"))
                            }
                            if (item.optString("BankAccountID").hasValue()) {
                                customerName = item.optString("BankAccountID")
                            }
                            if (item.optString("bankName").hasValue()) {
                                setBankHolderName(item.optString("bankName"))
                            }
                            if (item.optString("bankRouting").hasValue()) {
                                setBankState(item.optString("bankRouting"))
                            }
                            if (item.optString("customerRefNum").hasValue()) {
                                brand = item.optString("customerRefNum")
                            }
                            if (item.optString("paymentProfileId").hasValue()) {
                                cardHolderName = item.optString("paymentProfileId")
                            }
                            // As in the card branch, the default flag is stored in verified, and
                            // BANK is recorded as the default type only for a true value.
                            if (item.has("isDefaultPayment")) {
                                verified = item.optBoolean("isDefaultPayment")
                                if (item.optBoolean("isDefaultPayment")) {
                                    defaultPaymentType = "BANK"
                                }
                            }
                            if (item.optString("paymentType").hasValue()) {
                                typeCode = item.optString("paymentType")
                            }
                            if (item.optString("userId").hasValue()) {
                                cardType = item.optString("userId")
                            }
                            // customerName is written to two properties here, while the card
                            // branch writes it only through setNickname.
                            if (item.optString("customerName").hasValue()) {
                                zipCode = item.optString("customerName")
                            }
                            if (item.optString("customerName").hasValue()) {
                                setNickname(item.optString("customerName"))
                            }
                            setSecondaryPhone(item.optString("AchType").trimToEmpty())
                            if (accountNumber.hasValue()) {
                                setSecurityCode(PaymentMethod.CREATOR.getDisplayName(this))
                            }
                            if ("".hasValue()) {
                                selectedAlias = ""
                            }
                        }
                    )
                }
            }
        }
        return ApiResult.Success(paymentMethods)
    }

    /**
     * Status 1 carries a plan list, status 2 is a success with an empty list, and any other value
     * becomes a Failure with Message. Any exception, including a bad JSON body, becomes
     * toErrorResult.
     */
    private fun parsePaymentPlanDetails(response: String): ApiResult<Any> {
        val optionList = OptionList()
        return try {
            val json = JSONObject(response)
            val status = json.optString("Status").parseIntOrDefault(0)
            
            if (status == 1) {
                // A missing Data object or paymentPlans array becomes an empty one, so status 1
                // with no data still succeeds with zero plans.
                val dataObj = json.optJSONObject("Data") ?: JSONObject()
                val plansArray = dataObj.optJSONArray("paymentPlans") ?: JSONArray()
                val plans = arrayListOf<PaymentPlan>()
                
                for (i in 0 until plansArray.length()) {
                    // optJSONObject returns null for a non-object element, and that null is passed
                    // straight to PaymentPlan.fromJson.
                    plans.add(PaymentPlan.fromJson(plansArray.optJSONObject(i)))
                }
                
                // selectedIndex is reused to carry the status, letting callers tell status 1 apart
                // from status 2.
                optionList.selectedIndex = status
                optionList.options = plans
                ApiResult.Success(optionList)
            } else if (status == 2) {
                // Status 2 is a success without any plans
                optionList.selectedIndex = status
                optionList.options = arrayListOf<PaymentPlan>()
                ApiResult.Success(optionList)
            } else {
                ApiResult.Failure(json.optString("Message"))
            }
        } catch (e: Exception) {
            toErrorResult(e, "Some Error Occurred")
        }
    }

    /**
     * Succeeds only when Status is 1, building one ConsumptionSummary from Data.unpaidBills.
     * Missing objects default to empty ones, so the summary is then built from an empty object.
     */
    private fun parseUnpaidBillDetailsDetails(response: String): ApiResult<Any> {
        return try {
            val json = JSONObject(response)
            if (json.optString("Status").parseIntOrDefault(0) == 1) {
                val dataObj = json.optJSONObject("Data") ?: JSONObject()
                val billsObj = dataObj.optJSONObject("unpaidBills") ?: JSONObject()
                val consumptionSummary = ConsumptionSummary.fromJson(billsObj)
                ApiResult.Success(consumptionSummary)
            } else {
                ApiResult.Failure(json.optString("Message"))
            }
        } catch (e: Exception) {
            toErrorResult(e, "Some Error Occurred")
        }
    }

    /**
     * Each entry of Data.paymentMethods becomes a PaymentDetails, and a non-object entry is
     * replaced by an empty object so the list length matches the array.
     */
    private fun parsePaymentPlanPaymentMethodDetails(response: String): ApiResult<Any> {
        return try {
            val json = JSONObject(response)
            if (json.optString("Status").parseIntOrDefault(0) == 1) {
                val dataObj = json.optJSONObject("Data") ?: JSONObject()
                val methodsArray = dataObj.optJSONArray("paymentMethods") ?: JSONArray()
                val methods = mutableListOf<PaymentDetails>()
                
                for (i in 0 until methodsArray.length()) {
                    val methodObj = methodsArray.optJSONObject(i) ?: JSONObject()
                    methods.add(PaymentDetails.CREATOR.fromJson(methodObj))
                }
                ApiResult.Success(methods)
            } else {
                ApiResult.Failure(json.optString("Message"))
            }
        } catch (e: Exception) {
            toErrorResult(e, "Some Error Occurred")
        }
    }

    /**
     * Builds a PaymentResponse that keeps the whole JSON object, and always returns Success,
     * leaving failure to be signalled through the success flag.
     */
    private fun parseDeletePaymentData(response: String): ApiResult<Any> {
        val json = JSONObject(response)
        return ApiResult.Success(PaymentResponse().apply {
            this.response = json
            val content = json.optJSONObject("content")
            errorMessage = json.optString("scmReasonCode")
            // success is true only when a content object exists and its status is 1. A missing
            // content makes the safe call yield null, which is not equal to 1, so success is
            // false.
            success = content?.optInt("status") == 1
        })
    }

    /**
     * Exceptions here give a fixed Failure message rather than going through toErrorResult as the
     * other try-based parsers do.
     */
    private fun getRoutingNumber(response: String): ApiResult<Any> {
        return try {
            val json = JSONObject(response)
            val listObj = json.optJSONArray("listBillingRoutingBankName") ?: JSONArray()
            // The fallback is built from an empty object, so an empty or missing list still
            // returns Success with that default.
            var routingNumber = BankRoutingInfo.CREATOR.fromJson(JSONObject())

            // Only the first routing entry is used, and any further entries are ignored.
            if (listObj.length() > 0) {
                routingNumber = BankRoutingInfo.CREATOR.fromJson(listObj.optJSONObject(0) ?: JSONObject())
            }
            ApiResult.Success(routingNumber)
        } catch (e: Exception) {
            ApiResult.Failure("Some Error Occurred")
        }
    }

    /**
     * The server's Message becomes the payload on success and the failure text otherwise, so both
     * outcomes carry the same field.
     */
    private fun parseCancelPaymentPlanDetails(response: String): ApiResult<Any> {
        return try {
            val json = JSONObject(response)
            if (json.optString("Status").parseIntOrDefault(0) == 1) {
                ApiResult.Success(json.optString("Message"))
            } else {
                ApiResult.Failure(json.optString("Message"))
            }
        } catch (e: Exception) {
            toErrorResult(e, "Some Error Occurred")
        }
    }
}
