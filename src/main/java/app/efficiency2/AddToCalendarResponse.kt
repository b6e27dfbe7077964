package app.efficiency2

/** The answer to an add-to-calendar request; on success the shown tip is put in the phone's calendar. */
class AddToCalendarResponse
