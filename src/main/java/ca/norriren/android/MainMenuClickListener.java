/*
 * Routes main-menu clicks by view id. Ids up to 4 open the skill menu for the matching entry of
 * the activity's skillLevel array, 5 opens About and 6 opens Feedback.
 */
package ca.norriren.android;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

//Listener for items in the main menu
class MainMenuClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    MainMenuClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int item =v.getId();
        try {
            // The id is used directly as an array index, so menu views must be numbered in array
            // order; a missing entry throws JSONException, which is only printed.
            if(item <= 4){
                JSONObject skill = activity.menuJson.getJSONArray("skillLevel").getJSONObject(item);
                activity.openSkillMenu(activity.findViewById(android.R.id.content),skill);
            }
            if(item == 5){
                activity.openAbout();
            }
            if(item == 6){
                activity.openFeedback();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
