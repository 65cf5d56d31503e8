/*
 * Moves from the current skill item to the next one in the activity's skill array, reusing the
 * same skill data and passing the incremented position.
 */
package ca.norriren.android;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

//Listener that opens the next skill item, if there is one
class NextSkillListener implements View.OnClickListener {
    final SkillItemActivity activity;

    NextSkillListener(SkillItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // On the last item nothing happens; e.g. with 3 skills and position 2, the test 3 < 3
            // fails.
            if (activity.position +1 < activity.skillData.getJSONArray("skill").length()){
                JSONObject skill = activity.skillData.getJSONArray("skill").getJSONObject(activity.position + 1);
                activity.openSkillItem(activity.findViewById(android.R.id.content), skill, activity.skillData, activity.position + 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
