/*
 * Launch screen that immediately starts the main menu and then finishes itself, so Back from the
 * menu does not return here.
 */
package ca.norriren.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Send to main menu
        Intent go = new Intent(this, MainMenuActivity.class);
        startActivity(go);
        finish(); //Kill splash screen
    }
}
