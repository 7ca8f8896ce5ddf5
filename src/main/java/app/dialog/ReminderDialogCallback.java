package app.dialog;

/**
 * Button callback of the dialogs: onConfirm gets the button pressed; cancel is called when the
 * dialog is dismissed without it.
 */
public interface ReminderDialogCallback {
    void onConfirm(int which);

    default void cancel() {
    }
}
