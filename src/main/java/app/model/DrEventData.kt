/*
 * Holds one demand-response event's display values as mutable properties that a parser assigns one
 * by one. Every text starts empty, and licensePlateNumber alone is an Int starting at 0, so an
 * unset value never reads as null.
 */
package app.model

/**
 * One demand-response event as DREventDetailFragment shows it: its id, date and programme label,
 * countdown, opt status and duration, the savings of the event, month and year (units, amount,
 * incentive) and the year's participation (events passed, customers opted in and out). The
 * values are the texts of the event's JSON, "" when absent.
 */
class DrEventData {
    var eventId = ""
    var eventDate = ""
    var eventLabel = ""
    var licensePlateNumber = 0
    var countDown = ""
    var optStatus = ""
    var duration = ""
    var savedUnits = ""
    var savedAmount = ""
    var incentiveEarned = ""
    var currentYearPassed = ""
    var totalOptIn = ""
    var totalOptOut = ""
    var yearlySavedUnits = ""
    var yearlySavedAmount = ""
    var yearlyIncentiveEarned = ""
    var monthlySavedUnits = ""
    var monthlySavedAmount = ""
    var monthlyIncentiveEarned = ""
}
