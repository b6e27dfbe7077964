/*
 * Holds one event's values as public strings that start empty, so a row can read any field without
 * a null check; eventSaving alone can be null. equals and hashCode both cover the fourteen strings
 * and leave eventSaving out. Two events that differ only in their savings are therefore equal and
 * hash alike.
 */
package app.model;

import java.util.Objects;

/**
 * One demand-response event of the customer's programs (EnergySummary's "r1" rows): its program,
 * campaign event id, dates, countdown, opt status, duration and curtailment, as the texts of the
 * event's JSON ("" when absent). The list rows and the event detail read it; two events are equal
 * when all their values are.
 */
public final class EventModel {
    public String programName = "";
    public String campaignUserEventId = "";
    public String eventId = "";
    public String eventDate = "";
    public String startDate = "";
    public String endDate = "";
    public String eventTime = "";
    public String countDown = "";
    public String optStatus = "";
    public String duration = "";
    public String curtailment = "";
    public String manufacturer = "";
    public String model = "";
    public String licensePlateNumber = "";
    /** The program's EventSaving breakdown; null when the response has none. */
    public app.savings.SavingsData eventSaving;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventModel)) {
            return false;
        }
        EventModel event = (EventModel) other;
        // eventSaving is not compared, which matches hashCode below; Objects.equals also lets two
        // null fields compare equal.
        return Objects.equals(programName, event.programName)
                && Objects.equals(campaignUserEventId, event.campaignUserEventId)
                && Objects.equals(eventId, event.eventId)
                && Objects.equals(eventDate, event.eventDate)
                && Objects.equals(startDate, event.startDate)
                && Objects.equals(endDate, event.endDate)
                && Objects.equals(eventTime, event.eventTime)
                && Objects.equals(countDown, event.countDown)
                && Objects.equals(optStatus, event.optStatus)
                && Objects.equals(duration, event.duration)
                && Objects.equals(curtailment, event.curtailment)
                && Objects.equals(manufacturer, event.manufacturer)
                && Objects.equals(model, event.model)
                && Objects.equals(licensePlateNumber, event.licensePlateNumber);
    }

    @Override
    public int hashCode() {
        // Built from the same fourteen fields as equals, so equal events always share a hash.
        return Objects.hash(programName, campaignUserEventId, eventId, eventDate, startDate, endDate,
                eventTime, countDown, optStatus, duration, curtailment, manufacturer, model,
                licensePlateNumber);
    }
}
