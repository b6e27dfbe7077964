package app.efficiency2

/**
 * A saving tip the customer wants to be reminded of: the title and description that go into the
 * calendar entry SavingTipAddCalendarManager opens.
 */
class EnergySavingTip(
    var title: String = "",
    var description: String = ""
)
