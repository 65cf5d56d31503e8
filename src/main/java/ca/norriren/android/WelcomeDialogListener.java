/*
 * Closes the welcome dialog and stores a true "welcome" flag in the given shared preferences, so
 * the dismissal is remembered across launches.
 */
package ca.norriren.android;

import android.content.DialogInterface;
import android.content.SharedPreferences;

//Listener for closing the Welcome dialog
class WelcomeDialogListener implements DialogInterface.OnClickListener {
    final MainMenuActivity activity;
    final SharedPreferences sharedPref;

    WelcomeDialogListener(MainMenuActivity activity, SharedPreferences sharedPref){
        this.activity=activity;
        this.sharedPref=sharedPref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putBoolean("welcome", true);
        // apply writes the change asynchronously, so the click handler does not block on disk.
        editor.apply();
    }
}
