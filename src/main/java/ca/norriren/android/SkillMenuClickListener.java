/*
 * Turns a click on a skill button into opening that skill: the view id indexes the activity's
 * skill array, and the entry, the whole level object and the index go to openSkillItem.
 */
package ca.norriren.android;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class SkillMenuClickListener implements View.OnClickListener {
    final SkillMenuActivity activity;

    SkillMenuClickListener(SkillMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int item =v.getId();
        try {
            JSONObject skill = activity.itemJson.getJSONArray("skill").getJSONObject(item);
            activity.openSkillItem(activity.findViewById(android.R.id.content),skill, activity.itemJson, item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
