package widgets

/**
 * Pairs a button label with the callback run when that button is tapped.
 */
class AlertAction(val title: String, val action: () -> Unit)
