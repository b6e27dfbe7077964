/*
 * Builds form field descriptors from a server JSON array and produces validation rules for each
 * one. fromJson converts each entry's embedded "Field" XML into JSON and passes it to
 * FormField.createFromApiData. It seeds savedResponses from checked options or from the field
 * value. It keeps an entry only when the field's preLogin or postLogin flag matches the current
 * session. getRules then assembles one ValidationBuilder from the field's flags,
 * tCollectionId/templateTypeId and fieldType; one branch stores the static lastDate that
 * DateValidator compares against, so that field's rules must be built before the date rule is
 * checked. When AppConfig maps are empty, the settings, label and message lookups block the
 * calling thread on single-thread executors.
 */
package app.form;

import bh.ChoiceItem;

import app.billing.ui.AppUtils2;
import app.collection.IndexedItem;
import app.collection.IndexedIterator;
import app.common.CommonHelper;
import app.common.DateUtils;
import app.common.FieldLengthLimits;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.forms.FormValidator;
import app.input.InputResult;
import app.password.ValidationBuilder;
import app.task.LoadDataTask;
import app.task.QueryTask;
import validation2.LengthRangeValidator;
import validation2.MaskedLengthValidator;
import validation2.MaxLengthValidator;
import validation2.MinLengthValidator;
import validation2.PhoneNumberValidator;
import validation2.RequiredValidator;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import email.EmailValidation;
import app.log.ErrorLogger;
import config.AppConfig;
import strings.StringResolver;
import checks.Preconditions;
import f9.FetchLanguageTask;

public final class FormField2 extends FormValidator {

	/**
	 * Parsed API definition. It is null when the JSON had no "Field" key, and each reader here
	 * checks for that.
	 */
	public FormField field;

	public boolean hidden;

	public boolean visible = true;

	/**
	 * When set, getDisplayLabel omits the optional marker just as noOptional does.
	 */
	public boolean readOnly;

	public boolean child;

	public boolean mandatory;

	/**
	 * Set to -1 when "ControlId" is missing. getValue uses it to choose how to render the answer,
	 * and 7 makes fromJson store a "1"/"0" flag.
	 */
	public int controlId;

	/**
	 * Used as the id of the stored response and, together with templateTypeId, to select the year
	 * and date rules in getRules.
	 */
	public int tCollectionId;

	public int templateTypeId;

	/**
	 * Current answers. Index 0 is the single answer for most controls, while option fields hold
	 * one ChoiceItem per checked option whose value is that option's JSON.
	 */
	public final ArrayList<ChoiceItem> savedResponses = new ArrayList<>();

	// Date parsed from the 1773/309 field; DateValidator rejects dates before it.
	public static Date lastDate;

	/** XML to JSON as org.json's XML.toJSONObject: each element a key (repeats become an array), attributes
	 *  keys, text the element's value, or "content" beside attributes/children. Bad XML throws JSONException. */
	private static JSONObject xmlToJson(String xml) throws JSONException {
		try {
			XmlPullParser parser = android.util.Xml.newPullParser();
			parser.setInput(new java.io.StringReader(xml));
			JSONObject root = new JSONObject();
			// Only top-level start tags reach readXmlElement from here. It consumes everything
			// through the matching end tag, so this loop resumes after that element.
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG) readXmlElement(parser, root);
			}
			return root;
		} catch (org.xmlpull.v1.XmlPullParserException | java.io.IOException e) {
			// Parser and IO failures are rewrapped so callers handle one exception type.
			throw new JSONException(e.toString());
		}
	}

	/**
	 * Reads one element whose START_TAG is current and stops at its END_TAG, recursing into
	 * children. Trace: <a x="1">hi</a> gives {"a":{"x":"1","content":"hi"}}, while <a>hi</a> gives
	 * {"a":"hi"}.
	 */
	private static void readXmlElement(XmlPullParser parser, JSONObject parent) throws org.xmlpull.v1.XmlPullParserException, java.io.IOException, JSONException {
		String name = parser.getName();
		JSONObject element = new JSONObject();
		for (int i = 0; i < parser.getAttributeCount(); i++) element.accumulate(parser.getAttributeName(i), parser.getAttributeValue(i));
		StringBuilder text = new StringBuilder();
		// Text before and after child elements is joined into one string. For example,
		// <a>x<b/>y</a> gives {"a":{"b":"","content":"xy"}}.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) readXmlElement(parser, element);
			else if (parser.getEventType() == XmlPullParser.TEXT) text.append(parser.getText());
		}
		String content = text.toString().trim();
		if (element.length() == 0) {
			parent.accumulate(name, content);
		} else {
			if (content.length() > 0) element.accumulate("content", content);
			parent.accumulate(name, element);
		}
	}

	/**
	 * Entries that are not JSON objects are skipped. Each object becomes a FormField2, but it is
	 * returned only when its field's postLogin flag (login data present) or preLogin flag (no
	 * login data) is true. An entry without a "Field" key therefore never makes it into the
	 * result.
	 */
	public static final ArrayList<FormField2> fromJson(final JSONArray jsonArray) throws JSONException {
		ArrayList<FormField2> formFields = new ArrayList<>(jsonArray.length());

		int len = jsonArray.length();

		for (int i = 0; i < len; i++) {
			Object obj = jsonArray.opt(i);
			if (obj instanceof JSONObject) {
				final JSONObject formFieldJSON = jsonArray.optJSONObject(i);
				final FormField2 formField = new FormField2();
				if (formFieldJSON != null) {
					formField.controlId = formFieldJSON.optInt("ControlId", -1);

					formFieldJSON.optBoolean("IsFixed");

					if (formFieldJSON.has("Field")) {
						String resultXML = formFieldJSON.optString("Field");
						Preconditions.checkExpressionNotNull(resultXML, "formFieldJSON.optString(\"Field\")");
						// If XML conversion fails, the error is logged and the field is built from
						// an empty object instead of aborting the whole array.
						String resultJSON = "{}";
						try {
							JSONObject xmlJSONObj = xmlToJson(resultXML);
							// The pretty-printed text is parsed again below into a fresh
							// JSONObject for createFromApiData.
							resultJSON = xmlJSONObj.toString(4);
							Preconditions.checkExpressionNotNull(resultJSON, "xmlJSONObj.toString(PRETTY_PRINT_INDENT_FACTOR)");
							Preconditions.checkNotNull(GlobalAccess.instance);
						} catch (JSONException e) {
							ErrorLogger.log(e);
							String msg = e.toString();
							Preconditions.checkParameterNotNull(msg, "msg");
							Preconditions.checkNotNull(GlobalAccess.instance);
						}
						formField.field = FormField.createFromApiData(new JSONObject(resultJSON));
					}

					formFieldJSON.optInt("SortOrder");
					formFieldJSON.optInt("ModuleId");

					formField.templateTypeId = formFieldJSON.optInt("TemplateTypeId");
					formField.tCollectionId = formFieldJSON.optInt("TCollectionId");
					formFieldJSON.optInt("ColumnNo");
					formFieldJSON.optInt("RowNo");

					Preconditions.checkExpressionNotNull(formFieldJSON.optString("LabelName"), "formFieldJSON.optString(\"LabelName\")");
					Preconditions.checkExpressionNotNull(formFieldJSON.optString("AllowedSpecialCharacters"), "formFieldJSON.optString(\u2026llowedSpecialCharacters\")");
					formFieldJSON.optBoolean("IsRegistrationField");
					formField.child = formFieldJSON.optBoolean("IsChild");
					formField.mandatory = formFieldJSON.optBoolean("IsMandatory");
					formFieldJSON.optInt("ParentPosition");

					final FormField field = formField.field;
					// Option-state fields with items keep only checked options, each as a
					// ChoiceItem with the option text as id and its JSON as value. Other fields
					// store a single response keyed by tCollectionId.
					if (field != null && field.hasOptionState) {
						if (field != null && field.hasItems) {
							ArrayList<ChoiceItem> list;
							{
								ArrayList<FieldOption> filtered = new ArrayList<>();
								Iterable items = field.items;
								if (items != null) {
									for (Object element : items) {
										FieldOption option = (FieldOption) element;
										if (option.checked) {
											filtered.add(option);
										}
									}
								}


								list = new ArrayList<>();
								for (FieldOption fieldOption : filtered) {
									String id = fieldOption.text;
									JSONObject jsonSource = fieldOption.jsonSource;
									// A missing jsonSource yields an empty value string rather
									// than null.
									list.add(new ChoiceItem(id, (jsonSource != null ? jsonSource.toString() : null) != null ? jsonSource.toString() : ""));
								}
							}
							formField.savedResponses.clear();
							formField.savedResponses.addAll(list);
						}
					} else {
						// Control 7 stores "1" or "0" from a boolean parse of the field value, and
						// getValue turns that back into "true"/"false".
						if (formField.controlId == 7) {
							String valueOf = String.valueOf(formField.tCollectionId);
							final FormField formFieldL = formField.field;
							formField.saveResponse(valueOf, ViewUtilsKt.parseBooleanOrFalse((formFieldL != null ? formFieldL.value : null), false, 1) ? "1" : "0");
						} else if (ViewUtilsKt.hasValue((field != null ? field.value : null))) {
							String valueOf = String.valueOf(formField.tCollectionId);
							final FormField formFieldL = formField.field;
							formField.saveResponse(valueOf, ViewUtilsKt.trimToEmpty((formFieldL != null ? formFieldL.value : null)));
						}
					}

					final ArrayList<String> result = new ArrayList<>();
					String fieldType = null;
					if (field != null) {
						fieldType = field.fieldType;
					}

					if (fieldType != null) {
						switch (fieldType) {
							case "Email":
								break;
							case "Account":
								break;
							case "ZipCode":
								break;
							case "UserName":
								break;
							case "IsLocation":
								break;
							default:
								break;
						}
					}
				}

				// Login state is read for each entry, at the moment it is parsed.
				final boolean hasLogin = SessionManager.hasLoginData();

				final FormField field2 = formField.field;
				if (hasLogin) {
					if ((field2 != null ? field2.postLogin : false)) {
						formFields.add(formField);
					}
				} else {
					if ((field2 != null ? field2.preLogin : false)) {
						formFields.add(formField);
					}
				}
			}
		}
		return formFields;
	}

	/**
	 * Returns a one-element list holding a ValidationBuilder seeded with the first saved value.
	 * Rules are added in this order: required, numeric length and phone checks, the
	 * tCollectionId-specific rule, then the fieldType rules.
	 */
	@Override
	public List<ValidationBuilder> getRules() {
		final ArrayList<ValidationBuilder> fieldValidators = new ArrayList<>();
		final ValidationBuilder validator = new ValidationBuilder(getSavedResponse().value);
		final FormField fieldL = this.field;

		// The required message is the field's displayLabel when present, otherwise a fixed prompt.
		if (this.mandatory) validator.addBaseRule(new RequiredValidator((fieldL != null ? fieldL.displayLabel : null) != null ? fieldL.displayLabel : "Please enter value.", this.mandatory));

		if (fieldL != null && fieldL.numericOnly) {
			addFieldValidation(validator, "");
			// A field flagged allZero keeps only the length rules and skips the
			// PhoneNumberValidator.
			if (fieldL != null && !fieldL.allZero) {
				validator.addBaseRule(new PhoneNumberValidator("Please enter a valid value.", this.mandatory));
			}
		}


		if (this.tCollectionId == 1824) { //Year build
			validator.addBaseRule(new InputResult() {
				@Override
				public boolean isValid(String value) {
					if (ViewUtilsKt.hasValue(value)) {
						DateUtils dateUtils = DateUtils.INSTANCE;
						final int year = Calendar.getInstance().get(Calendar.YEAR);
						int parseIntOrZero = ViewUtilsKt.parseIntOrZero(value, 0, 1);
						// Empty input passes. Otherwise the parsed value must lie between 1900 and
						// the current year inclusive, so 1900 itself is accepted.
						if (!(1900 <= parseIntOrZero && parseIntOrZero <= year)) return false;
					}
					return true;
				}

				@Override
				public String getMessage() {
					// Values at or below 1900 and values inside the range both get
					// ML_Build_Year_Greater_Then. Only a year beyond the current one gets
					// ML_Enter_Valid_Build_Year.
					if (ViewUtilsKt.parseIntOrZero(getSavedResponse().value, 0, 1) <= 1900) {
						return StringResolver.getString(R.string.ML_Build_Year_Greater_Then);
					} else {
						if (ViewUtilsKt.parseIntOrZero(getSavedResponse().value, 0, 1) > Calendar.getInstance().get(Calendar.YEAR)) {
							return StringResolver.getString(R.string.ML_Enter_Valid_Build_Year);
						} else {
							return StringResolver.getString(R.string.ML_Build_Year_Greater_Then);
						}
					}
				}
			});
		} else if (this.tCollectionId == 1773 && this.templateTypeId == 309) {
			// This branch adds no rule. It records the field's parsed date in the static lastDate
			// that the 1780/309 field's DateValidator compares against, so this field's getRules
			// must run before that rule is checked.
			DateUtils dateUtils = DateUtils.INSTANCE;
			final String value = getSavedResponse().value;
			AppConfig appConfig = AppConfig.INSTANCE;
			// With an empty settings map, QueryTask runs on a new single-thread executor and get()
			// blocks this thread. Failures are only logged, and the lookup below then falls back
			// to the default format.
			if (AppConfig.settingsMap.isEmpty()) {
				ArrayList list = new ArrayList<>();
				QueryTask queryTask = QueryTask.metricInstance;
				ExecutorService executorService = Executors.newSingleThreadExecutor();
				Future future = executorService.submit(queryTask);
				executorService.shutdown();
				try {
					list = (ArrayList) future.get();
				} catch (InterruptedException e) {
					ErrorLogger.log(e);
				} catch (ExecutionException e) {
					ErrorLogger.log(e);
				}
			}
			final AppConfig appConfig2 = AppConfig.INSTANCE;
			String str = AppConfig.settingsMap.get("DateFormat");
			if (str == null) {
				str = "MMMM d, yyyy";
			}
			// If parsing returns null, lastDate becomes null and DateValidator then accepts any
			// date.
			FormField2.lastDate = dateUtils.parseDateString(value, str);
		} else if (this.tCollectionId == 1780 && this.templateTypeId == 309) { //MoveIn Date, MOVEOUT Date
			// Dates earlier than lastDate fail with the ML_ServiceRequest_Msg_MovinInOut message.
			validator.addBaseRule(new DateValidator(StringResolver.getString(R.string.ML_ServiceRequest_Msg_MovinInOut)));
		}

		final String fieldType = fieldL != null ? fieldL.fieldType : null;
		if (fieldType != null)
			switch (fieldType) {
				case "Email":
					addFieldValidation(validator, "");
					validator.addBaseRule(new EmailValidation("Please enter a valid email.", this.mandatory));
					break;
				case "Phone":
					// Phone gets four rules in array order: required, PhoneNumberValidator, a
					// masked length check whose minimum and maximum are both the max phone length
					// with mask "(###) ###-####", and app.common.PhoneNumberValidator.
					InputResult[] phoneRules = new InputResult[4];
					phoneRules[0] = new RequiredValidator(

							StringResolver.getString(R.string.ML_ENTER_MOBILE_NUMBER)

							, this.mandatory);
					phoneRules[1] = new PhoneNumberValidator(StringResolver.getString(R.string.ML_Msg_onetimepayment_InvalidMobileNumber), this.mandatory);
					phoneRules[2] = new MaskedLengthValidator(FieldLengthLimits.instance.getMaxPhoneLength(), FieldLengthLimits.instance.getMaxPhoneLength()
							, StringResolver.getString(R.string.ML_Msg_onetimepayment_InvalidMobileNumber), "(###) ###-####", false, this.mandatory, 16);
					phoneRules[3] = new app.common.PhoneNumberValidator(StringResolver.getString(R.string.ML_Msg_onetimepayment_InvalidMobileNumber));
					validator.baseRules.addAll(session.SessionManager.arrayListOf(phoneRules));
					break;
				case "Account":
					// Account length bounds come from FieldLengthLimits. The message is the
					// translated label, or a fixed fallback when that is null.
					validator.addBaseRule(new MaskedLengthValidator(FieldLengthLimits.instance.getMinAccountLength(), FieldLengthLimits.instance.getMaxAccountLength(),
							(fieldL != null ? fieldL.translatedLabel : null) != null ? fieldL.translatedLabel : "Please enter a valid value.", "############", false, this.mandatory, 16));
					break;
				case "ZipCode":
					// The ZipCode message starts as the local resource string. It is replaced by
					// the messageMap entry under that string when that entry is non-blank. An
					// empty map is first filled by a blocking LoadDataTask for the stored language
					// code, which defaults to "EN".
					String key = AppUtils2.getStringChecked(R.string.ML_CONNECTME_Txt_MailZipVal, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
					String LanguageCode = (String) session.SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);

					AppConfig appConfig5 = AppConfig.INSTANCE;
					if (AppConfig.messageMap.isEmpty()) {
						List frClasses = new ArrayList<>(1);
						LoadDataTask loadDataTask = new LoadDataTask(LanguageCode, 0);
						ExecutorService executorService2 = Executors.newSingleThreadExecutor();
						Future future2 = executorService2.submit(loadDataTask);
						executorService2.shutdown();
						try {
							frClasses = (List) future2.get();
						} catch (InterruptedException e) {
							ErrorLogger.log(e);
						} catch (ExecutionException e) {
							ErrorLogger.log(e);
						}
					}

					final AppConfig appConfig6 = AppConfig.INSTANCE;
					final String find = AppConfig.messageMap.get(key);

					if (!ViewUtilsKt.isBlankString(find)) {
						Preconditions.checkNotNull(find);
						key = find;
					}

					// Zip codes get the field's length rules with the resolved message, followed
					// by a PhoneNumberValidator.
					addFieldValidation(validator, key);
					validator.addBaseRule(new PhoneNumberValidator("Please enter a valid value.", this.mandatory));

					break;
				case "UserName":
					// UserName rules come entirely from CommonHelper and depend only on the
					// mandatory flag.
					validator.baseRules.addAll(CommonHelper.helper.getUserIdValidators(this.mandatory));
					break;
			}

		fieldValidators.add(validator);
		return fieldValidators;
	}

	/**
	 * When enableMinMaxValues is set, adds at most one length rule: a range if both min and max
	 * are non-zero, else a min rule for a non-zero min, else a max rule for a non-zero max. For
	 * example, min 5 and max 0 gives MinLengthValidator(5). A blank errorMsg is replaced by a
	 * default.
	 */
	public final void addFieldValidation(ValidationBuilder validator, String errorMsg) {
		if (ViewUtilsKt.isBlankString(errorMsg)) {
			errorMsg = "Please enter valid data.";
		}
		final FormField fieldL = this.field;

		if ((fieldL != null ? fieldL.enableMinMaxValues : false) && fieldL != null && fieldL.maxLength != 0 && fieldL.minLength != 0) {
			validator.addBaseRule(
					new LengthRangeValidator(fieldL.minLength, fieldL.maxLength,
							errorMsg
							, this.mandatory));
		} else if ((fieldL != null ? fieldL.enableMinMaxValues : false) && (fieldL != null ? fieldL.minLength : 0) != 0) {
			validator.addBaseRule(
					new MinLengthValidator(fieldL != null ? fieldL.minLength : 0, errorMsg, this.mandatory));
		} else if ((fieldL != null ? fieldL.enableMinMaxValues : false) && (fieldL != null ? fieldL.maxLength : 0) != 0) {
			validator.addBaseRule(new MaxLengthValidator(fieldL != null ? fieldL.maxLength : 0, errorMsg));
		}
	}

	/**
	 * Looks up labelMLKey in AppConfig.labelMap, which is loaded by a blocking FetchLanguageTask
	 * when empty. It falls back to the key itself when no non-blank translation exists. Unless
	 * noOptional or readOnly is set, the localized ML_SERVICE_Place_Optional text is appended in
	 * parentheses, so label X becomes "X (<that text>)".
	 */
	public final String getDisplayLabel(boolean noOptional) {
		String translationMl = "";
		if (noOptional || this.readOnly) {
			{
				final FormField fieldL = this.field;
				// A null field or key gives an empty key, which is then looked up like any other.
				String controlID = ViewUtilsKt.trimToEmpty((fieldL != null ? fieldL.labelMLKey : null));
				Preconditions.checkParameterNotNull(controlID, "controlID");
				String LanguageCode = (String) session.SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
				AppConfig appConfig = AppConfig.INSTANCE;
				if (AppConfig.labelMap.isEmpty()) {
					List frClasses = new ArrayList<>(1);
					FetchLanguageTask fetchLanguageTask = new FetchLanguageTask(LanguageCode, 2);
					ExecutorService executorService = Executors.newSingleThreadExecutor();
					Future future = executorService.submit(fetchLanguageTask);
					executorService.shutdown();
					try {
						frClasses = (List) future.get();
					} catch (InterruptedException e) {
						ErrorLogger.log(e);
					} catch (ExecutionException e) {
						ErrorLogger.log(e);
					}
				}
				AppConfig appConfig2 = AppConfig.INSTANCE;
				final String find = AppConfig.labelMap.get(controlID);
				if (!ViewUtilsKt.isBlankString(find)) {
					Preconditions.checkNotNull(find);
					controlID = find;
				}
				translationMl = controlID;
			}
		} else {
			final FormField fieldL = this.field;
			String controlID = ViewUtilsKt.trimToEmpty((fieldL != null ? fieldL.labelMLKey : null));
			Preconditions.checkParameterNotNull(controlID, "controlID");
			String LanguageCode = (String) session.SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
			AppConfig appConfig = AppConfig.INSTANCE;
			if (AppConfig.labelMap.isEmpty()) {
				List frClasses = new ArrayList<>(1);
				FetchLanguageTask fetchLanguageTask = new FetchLanguageTask(LanguageCode, 2);
				ExecutorService executorService = Executors.newSingleThreadExecutor();
				Future future = executorService.submit(fetchLanguageTask);
				executorService.shutdown();
				try {
					frClasses = (List) future.get();
				} catch (InterruptedException e) {
					ErrorLogger.log(e);
				} catch (ExecutionException e) {
					ErrorLogger.log(e);
				}
			}
			AppConfig appConfig2 = AppConfig.INSTANCE;
			final String find = AppConfig.labelMap.get(controlID);
			if (!ViewUtilsKt.isBlankString(find)) {
				Preconditions.checkNotNull(find);
				controlID = find;
			}
			translationMl = controlID
					+ " (" + StringResolver.getString(R.string.ML_SERVICE_Place_Optional) + ")";
		}
		return translationMl;
	}

	/**
	 * Renders the answer according to controlId. Unlisted ids give an empty string, and JSON
	 * errors escape unchecked through sneakyThrow.
	 */
	public final String getValue() {
		String str = "";
		try {
			switch (this.controlId) {
				// These controls return the first saved value unchanged.
				case 1:
				case 2:
				case 3:
				case 5:
				case 11:
					return getSavedResponse().value;

				case 8:
					// Guarantees at least one entry, so an unanswered field renders one option
					// parsed from an empty object.
					if (this.savedResponses.isEmpty()) {
						ChoiceItem item = new ChoiceItem("", "");
						this.savedResponses.clear();
						this.savedResponses.add(item);
					}

					ArrayList<FieldOption> filterMap = new ArrayList<>();
					for (ChoiceItem response : this.savedResponses) {
						String jsonString = response.value;
						// A blank stored value is parsed as an empty object instead of failing.
						if (ViewUtilsKt.isBlankString(jsonString)) jsonString = "{}";

						filterMap.add(FieldOption.CREATOR.parseOption(new JSONObject(jsonString)));
					}

					if (filterMap.isEmpty()) {
						return "";
					}

					// Joins option texts with commas and no trailing comma. With three options,
					// indexes 0 and 1 get a comma and index 2, the last, does not.
					StringBuilder builder = new StringBuilder();
					int i = filterMap.size() - 1;
					Iterator iterator = new IndexedIterator<>(filterMap.iterator());
					while (iterator.hasNext()) {
						IndexedItem indexedValue = (IndexedItem) iterator.next();
						builder.append(((FieldOption) indexedValue.value).text);
						if (indexedValue.index < i) {
							builder.append(",");
						}
					}

					str = builder.toString();
					Preconditions.checkExpressionNotNull(str, "{\n                    va\u2026tring()\n                }");
					return str;

				case 7:
				case 23:
					// Controls 7 and 23 map a stored "1" to "true" and any other value to "false".
					if (Preconditions.areEqual(getSavedResponse().value, "1")) {
						return "true";
					} else {
						return "false";
					}

				case 29: {
					LocationInfo parseLocation = null;
					String jsonString = getSavedResponse().value;
					// An empty stored value returns an empty string. Otherwise the region id read
					// from "ID" is returned as text, and optInt makes a missing "ID" read as 0.
					if ((jsonString.length() > 0)) {
						JSONObject jsonObject = new JSONObject(jsonString);
						LocationInfo locationInfo = new LocationInfo();
						locationInfo.setRegionId(jsonObject.optInt("ID"));
						String str2 = jsonObject.optString("Name");
						Preconditions.checkExpressionNotNull(str2, "jsonObject.optString(\"Name\")");
						locationInfo.setName(str2);
						String str3 = jsonObject.optString("ZipCode");
						Preconditions.checkExpressionNotNull(str3, "jsonObject.optString(\"ZipCode\")");
						locationInfo.setZipCode(str3);
						String str4 = jsonObject.optString("StateCode");
						Preconditions.checkExpressionNotNull(str4, "jsonObject.optString(\"StateCode\")");
						locationInfo.setStateCode(str4);
						locationInfo.json = jsonObject;
						parseLocation = locationInfo;
					}

					if (parseLocation != null) {
						String intId = String.valueOf(parseLocation.getRegionId());
						str = intId;
					}
					return str;
				}
			}
			return "";
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	/**
	 * Lazily inserts an empty ChoiceItem so index 0 always exists. The returned item is the stored
	 * instance, which saveResponse then edits in place.
	 */
	public final ChoiceItem getSavedResponse() {
		if (this.savedResponses.isEmpty()) {
			ChoiceItem item = new ChoiceItem("", "");
			this.savedResponses.clear();
			this.savedResponses.add(item);
		}

		Object obj = this.savedResponses.get(0);
		Preconditions.checkExpressionNotNull(obj, "savedResponses[0]");
		return (ChoiceItem) obj;
	}

	/**
	 * Replaces all answers with a single item. Clearing makes getSavedResponse add a fresh empty
	 * item, whose id and value are then overwritten.
	 */
	public final void saveResponse(String id, String value) {
		Preconditions.checkParameterNotNull(id, "id");
		Preconditions.checkParameterNotNull(value, "value");
		this.savedResponses.clear();
		getSavedResponse().id = id;
		getSavedResponse().value = value;
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so no checked exception has to be
		// declared. The return type lets callers write throw sneakyThrow(th).
		throw (T) thrown;
	}
}
