/*
 * Dialog click handler that dismisses the dialog and then ends the whole process with exit status
 * zero, whichever button was pressed.
 */
package ca.norriren.android;

import android.content.DialogInterface;

//Listener that exits the program
class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainMenuActivity activity;

    ExitDialogListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        System.exit(0);
    }
}
