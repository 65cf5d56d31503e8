/*
 * Shows one skill level from a JSON object passed as the JSON intent extra: its title, its image,
 * and a vertical list with one button per entry of its skill array. Each button's id is its array
 * index, and a shared SkillMenuClickListener turns that id back into an entry and calls
 * openSkillItem. That call starts SkillItemActivity with the chosen entry, the upper-cased title,
 * the whole level object and the index. The toolbar's home arrow behaves as Back.
 */
package ca.norriren.android;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkillMenuActivity extends AppCompatActivity {

    //Variable declaration
    //Data
    String jsonString;
    /**
     * Parsed level object; it stays null if the extra fails to parse, and SkillMenuClickListener
     * reads it on every click.
     */
    JSONObject itemJson=null;

    ArrayList skills=new ArrayList<>();
        //UI
    private String title=null;
    Typeface boldTypeface;
    Typeface lightTypeface;

    //Drawable loader
    private Drawable loadDrawable(JSONObject jsonObj, String key){
        String resourcename;
        int resourceId;
        Drawable img=null;
        try {
            // The stored value is a file name; it is lower-cased and given the drawable/ prefix so
            // that getIdentifier can find it by name.
            resourcename="drawable/"+jsonObj.get(key).toString().toLowerCase(Locale.CANADA);
            // Drops the last four characters, such as a .png extension; e.g. "Photo.PNG" becomes
            // "drawable/photo.png" and then "drawable/photo".
            resourcename=resourcename.substring(0,resourcename.length()-4);
            // A null type argument works because the name already carries the drawable/ type
            // prefix; getIdentifier returns 0 when nothing matches.
            resourceId = getResources().getIdentifier(resourcename, null, getPackageName());
            img=ContextCompat.getDrawable(this, resourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return img;
    }

    //Create Skill Button
    private void addSkillButton(final View.OnClickListener listener, LinearLayout llayout, JSONArray skillsJson, int i) throws JSONException {
        // Each skill gets its own bordered container layout holding a single full-width button.
        final LinearLayout subMenu;
        subMenu= new LinearLayout(this);
        LinearLayout.LayoutParams containerParam=
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        subMenu.setLayoutParams(containerParam);

        final Button subItem;
        subItem= new Button(this);
        LinearLayout.LayoutParams itemLayoutParam=
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        subItem.setLayoutParams(itemLayoutParam);
        subItem.setText(skillsJson.getJSONObject(i).getString("title"));
        // The id is the array index, which SkillMenuClickListener uses to fetch the same entry
        // again; e.g. the third skill gets id 2.
        subItem.setId(i);
        subItem.setBackgroundColor(Color.TRANSPARENT);
        subItem.setTextColor(Color.BLACK);
        subItem.setTextSize(15);
        subItem.setOnClickListener(listener);
        subItem.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        subItem.setPadding(30,70,30,70);//Units are px
        subItem.setTypeface(boldTypeface);

        subMenu.addView(subItem);

        subMenu.setOnClickListener(listener);
        subMenu.setBackground(ContextCompat.getDrawable(this, R.drawable.border_grey));

        llayout.addView(subMenu);
    }

    //Open next activity
    public void openSkillItem(View v, Object itemJson, Object itemArray, int itemNumber) {
        // Both JSON arguments travel as strings via toString, so the receiving activity has to
        // parse them again; the title is the one set in onCreate.
        Intent intent=new Intent(this, SkillItemActivity.class);
        intent.putExtra("JSON",itemJson.toString());
        intent.putExtra("TITLE",title);
        intent.putExtra("ALLJSON",itemArray.toString());
        intent.putExtra("POSITION",itemNumber);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_menu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_action_bar_white);
        setSupportActionBar(toolbar);

        boldTypeface = Typeface.createFromAsset(getAssets(),"TradeGothicLTStd-BdCn20.otf");
        lightTypeface = Typeface.createFromAsset(getAssets(),"tradegothic-light.ttf");

        if (toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        jsonString=getIntent().getStringExtra("JSON");

        final View.OnClickListener clickListener = new SkillMenuClickListener(this);

        try {
            // A parse failure is only printed, which leaves itemJson null for every step below.
            itemJson =new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Set title
        try {
            // The upper-cased title is shown as the heading and is also forwarded to
            // SkillItemActivity by openSkillItem.
            title= itemJson.getString("title").toUpperCase(Locale.CANADA);
            System.out.println(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Set image
        ImageView image=(ImageView) findViewById(R.id.item_image);
        if(image!=null){
            // The image key holds a file name, which loadDrawable maps to a drawable resource id.
            image.setImageDrawable(loadDrawable(itemJson,"image"));
        }
        TextView titletext=(TextView) findViewById(R.id.detailTitle);
        if(titletext!=null){
            titletext.setText(title);
        }
        titletext.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        titletext.setTypeface(boldTypeface);

        final LinearLayout llayout;
        llayout= new LinearLayout(this);
        LinearLayout.LayoutParams containerParam=
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llayout.setLayoutParams(containerParam);
        // Vertical orientation stacks the skills top to bottom in array order.
        llayout.setOrientation(LinearLayout.VERTICAL);

        //Load skills menu from JSON
        try {
            JSONArray skillsJson = itemJson.getJSONArray("skill");
            // Buttons are added in array order; an empty array leaves the list empty, and a
            // missing skill key skips the loop entirely.
            for (int i = 0; i < skillsJson.length(); i++) {
                addSkillButton(clickListener, llayout, skillsJson, i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ViewGroup holder=(ViewGroup) findViewById(R.id.inHere);
        ViewGroup.LayoutParams listParam=new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 places the list before any children already declared inside inHere.
        holder.addView(llayout,0 ,listParam);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home; it is handled as an ordinary Back
        // press, not as navigation to a parent screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
