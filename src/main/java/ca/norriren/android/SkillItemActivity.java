/*
 * Shows one skill and lets the user play its video or step to the next skill of the same level.
 * onCreate reads the skill, the whole level and the skill's index from the Intent, fills the views
 * and decodes the picture named in the skill. openVideo finds the skill's video the same way,
 * through loadResourceId. openSkillItem starts a new instance of this activity with the same four
 * extras, so every screen carries what the next one needs to find its own successor.
 */
package ca.norriren.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one skill of a level: title, picture, description, a button for its video and Next. The
 * skill arrives in "JSON", its level in "ALLJSON" and its index there in "POSITION".
 */
public class SkillItemActivity extends AppCompatActivity {

    //Data
    JSONObject skillData;
    /**
     * The current skill; loadResourceId reads file names from it, so it must be parsed before any
     * lookup runs.
     */
    JSONObject itemJson;
    /**
     * Index of this skill within the level, 0 when the extra is absent.
     */
    int position;
    private String title;

    //Resource id of a file name in the JSON, without its four-character extension
    private int loadResourceId(String type, String key) throws JSONException {
        // A fixed locale keeps the lowercasing independent of the device language, since resource
        // names are lowercase.
        String resourcename = itemJson.getString(key).toLowerCase(Locale.CANADA);
        // The value needs at least four characters; for example type "raw" and value "Clip.MP4"
        // give "raw/clip".
        resourcename = type + "/" + resourcename.substring(0, resourcename.length() - 4);
        // getIdentifier returns 0 when no such resource exists in this package.
        return getResources().getIdentifier(resourcename, null, getPackageName());
    }

    //Open next activity
    public void openSkillItem(View v, JSONObject itemJson, JSONObject itemArray, int itemNumber) {
        Intent intent = new Intent(this, SkillItemActivity.class);
        intent.putExtra("JSON", itemJson.toString());
        intent.putExtra("TITLE", title);
        // Passing the whole level along lets the next screen look up its own successor in turn.
        intent.putExtra("ALLJSON", itemArray.toString());
        intent.putExtra("POSITION", itemNumber);
        startActivity(intent);
    }

    //Play the skill's video (the video button's onClick)
    public void openVideo(View v) {
        Intent intent = new Intent(this, VideoPlayer2.class);
        try {
            intent.putExtra("fileRes", loadResourceId("raw", "video"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_item);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_action_bar_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The level title is kept so openSkillItem can pass it on unchanged.
        title = getIntent().getStringExtra("TITLE");
        getSupportActionBar().setTitle(title);
        position = getIntent().getIntExtra("POSITION", 0);
        findViewById(R.id.nextButton).setOnClickListener(new NextSkillListener(this));

        try {
            // skillData holds the whole level this skill belongs to.
            skillData = new JSONObject(getIntent().getStringExtra("ALLJSON"));
            itemJson = new JSONObject(getIntent().getStringExtra("JSON"));
            ((TextView) findViewById(R.id.detailTitle)).setText(itemJson.getString("title"));
            ((TextView) findViewById(R.id.description)).setText(itemJson.getString("description"));
            //Decode the picture at the size it is shown
            ((ImageView) findViewById(R.id.item_image)).setImageBitmap(ImageSampler.decodeSampledBitmap(getResources(),
                    loadResourceId("drawable", "image"), getResources().getDisplayMetrics().widthPixels,
                    getResources().getDimensionPixelSize(R.dimen.image_height)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the Back button.
        if (item.getItemId() == android.R.id.home) {
            // Back finishes this screen, so the up arrow returns to the screen that opened it.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
