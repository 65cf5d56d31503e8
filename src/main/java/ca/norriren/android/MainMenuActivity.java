/*
 * Builds the start screen from assets/menu.json: each entry of its "skillLevel" array becomes a
 * button, followed by fixed About and Feedback buttons. One shared click listener handles every
 * button by its view id and reaches openSkillMenu, openAbout or openFeedback. A welcome dialog
 * appears on each start until a private preference records that it was closed. Back asks for
 * confirmation instead of leaving at once.
 */
package ca.norriren.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the skill levels of assets/menu.json as buttons with ids 0 to 4, then About (id 5) and
 * Feedback (id 6), all handled by MainMenuClickListener.
 */
public class MainMenuActivity extends AppCompatActivity {

    //Data
    JSONObject menuJson;

    //Create menu button
    private void addMenuButton(View.OnClickListener listener, LinearLayout llayout, String text, int id) {
        // The id is how the shared listener tells buttons apart, so each call needs a distinct id.
        final Button item = new Button(this);
        item.setText(text);
        item.setId(id);
        item.setOnClickListener(listener);
        llayout.addView(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        final View.OnClickListener clickListener = new MainMenuClickListener(this);
        final LinearLayout llayout = (LinearLayout) findViewById(R.id.menuHolder);

        //Load skill levels from JSON
        try {
            // The "\\A" delimiter makes Scanner return the whole asset as a single token, so the
            // file is parsed in one piece.
            menuJson = new JSONObject(new Scanner(getAssets().open("menu.json"), "UTF-8").useDelimiter("\\A").next());
            JSONArray levels = menuJson.getJSONArray("skillLevel");
            for (int i = 0; i < levels.length(); i++) {
                // The loop index becomes the button id, so the first level gets id 0 and About and
                // Feedback follow with 5 and 6.
                addMenuButton(clickListener, llayout, levels.getJSONObject(i).getString("title"), i);
            }
        } catch (IOException | JSONException e) {
            // A missing or malformed file stops adding level buttons where it fails, but About and
            // Feedback below are still added.
            e.printStackTrace();
        }
        addMenuButton(clickListener, llayout, getString(R.string.about), 5);
        addMenuButton(clickListener, llayout, getString(R.string.feedback), 6);

        //Welcome dialog until it was closed once
        SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
        // A missing "welcome" key reads as false, so the dialog always shows on a first start.
        if (!sharedPref.getBoolean("welcome", false)) {
            new AlertDialog.Builder(this).setMessage(R.string.welcome_text)
                    .setPositiveButton(R.string.ok, new WelcomeDialogListener(this, sharedPref)).show();
        }
    }

    //Open next activity
    public void openSkillMenu(View v, JSONObject skillLevel) {
        Intent intent = new Intent(this, SkillMenuActivity.class);
        // The level is sent as a JSON string because an Intent cannot carry a JSONObject directly.
        intent.putExtra("JSON", skillLevel.toString());
        startActivity(intent);
    }

    public void openAbout() {
        new AlertDialog.Builder(this).setTitle(R.string.about).setMessage(R.string.about_text)
                .setPositiveButton(R.string.ok, null).show();
    }

    public void openFeedback() {
        // ACTION_SENDTO with a mailto URI is handled by mail apps, which open a message to the
        // feedback address with the subject below.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        startActivity(intent);
    }

    //Ask before exiting
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setMessage(R.string.exit_question)
                .setPositiveButton(R.string.yes, new ExitDialogListener(this))
                .setNegativeButton(R.string.no, null).show();
    }
}
