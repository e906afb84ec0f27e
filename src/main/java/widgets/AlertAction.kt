/*
 * Builds AlertDialogs from a fragment, pairing each optional button label with a callback that
 * runs on click.
 */
package widgets

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

class AlertAction(val title: String, val action: () -> Unit)

/**
 * Returns the dialog without showing it, so callers must call show(); requireContext() throws if
 * the fragment is not attached.
 */
fun Fragment.alert(
    title: CharSequence? = null,
    message: CharSequence? = null,
    cancellable: Boolean = true,
    positiveAction: AlertAction? = null,
    negativeAction: AlertAction? = null
): AlertDialog {
    return AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancellable)
        .setPositiveButton(positiveAction?.title) { _, _ ->
            positiveAction?.action?.invoke()
        }.setNegativeButton(negativeAction?.title) { _, _ ->
            negativeAction?.action?.invoke()
        }.create()
}

/**
 * Delegates to the full version with cancellable fixed to true.
 */
fun Fragment.alert(
    title: CharSequence? = null,
    message: CharSequence? = null,
    positiveAction: AlertAction? = null,
    negativeAction: AlertAction? = null
) = alert(title, message, true, positiveAction, negativeAction)
