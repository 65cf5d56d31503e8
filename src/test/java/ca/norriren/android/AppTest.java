/*
 * Drives the app under Robolectric the way a user would: each test starts at SplashActivity and
 * clicks through to the screen it checks, so every screen receives exactly the Intents and extras
 * that the screen before it sends. follow checks which activity was started and builds that
 * activity from the same Intent. tap clicks a view and then runs the main looper, and openSkill
 * chains both through the main menu and a level. Dialogs are inspected through the latest one
 * Robolectric recorded, and process exit is caught with a temporary security manager.
 */
package ca.norriren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

/** Each part of the app as a user reaches it: from SplashActivity, through the taps that lead there. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the activity that `from` just started, after checking it is `to`. */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> to) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // activity can be followed only once, and it returns null when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        // Building from the same Intent hands its extras to the new activity; setup() takes it
        // through create, start and resume.
        return Robolectric.buildActivity(to, intent).setup();
    }

    private static MainMenuActivity start() {
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainMenuActivity.class).get();
    }

    private static <T extends Activity> T tap(T activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work the click posted, such as dialog button handlers,
        // before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SkillItemActivity openSkill(int level, int skill) {
        // For example openSkill(3, 1) taps button id 3 in the main menu, then button 1 of that
        // level, and ends on the fourth level's second skill.
        return follow(tap(follow(tap(start(), level), SkillMenuActivity.class).get(), skill), SkillItemActivity.class).get();
    }

    private static String latestMessage() {
        // Only the most recent dialog is read, so callers check it right after the action that
        // opened it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void splashOpensMainMenuAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        MainMenuActivity menu = follow(splash, MainMenuActivity.class).get();
        System.out.println("Started SplashActivity, landed on " + menu.getClass().getSimpleName());
    }

    @Test
    public void mainMenuShowsLevelsAboutFeedbackAndOpensLevels() throws Exception {
        MainMenuActivity menu = start();
        String[] labels = {"Level 1", "Level 2", "Level 3", "Level 4", "Level 5", "About", "Feedback"};
        // Button ids equal positions in labels: 0 to 4 are levels, 5 is About and 6 is Feedback.
        for (int id = 0; id < labels.length; id++) {
            assertEquals(labels[id], ((TextView) menu.findViewById(id)).getText().toString());
        }
        // Only the first and last level are tapped, covering both ends of the level id range.
        for (int level : new int[] {0, 4}) {
            Intent intent = shadowOf(tap(menu, level)).getNextStartedActivity();
            assertEquals(SkillMenuActivity.class.getName(), intent.getComponent().getClassName());
            // The extra must match the level object serialized the same way openSkillMenu does it.
            assertEquals(menu.menuJson.getJSONArray("skillLevel").getJSONObject(level).toString(),
                    intent.getStringExtra("JSON"));
        }
    }

    @Test
    public void welcomeShowsUntilClosed() {
        start();
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(welcome.isShowing());
        assertEquals("Welcome! Pick a skill level to see its skills.", latestMessage());
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(welcome.isShowing());
        // Preferences persist within the test, so the second start opens no dialog and the latest
        // one is still the closed welcome.
        start();
        assertEquals(welcome, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void skillLevelShowsTitleImageAndSkills() {
        SkillMenuActivity level = follow(tap(start(), 0), SkillMenuActivity.class).get();
        assertEquals("LEVEL 1", ((TextView) level.findViewById(R.id.detailTitle)).getText().toString());
        assertNotNull(((ImageView) level.findViewById(R.id.item_image)).getDrawable());
        // The first child of inHere holds one row per skill, and this level has three.
        assertEquals(3, ((ViewGroup) ((ViewGroup) level.findViewById(R.id.inHere)).getChildAt(0)).getChildCount());
        for (int skill : new int[] {0, 2}) {
            Intent intent = shadowOf(tap(level, skill)).getNextStartedActivity();
            // Skill buttons use their index as id, so id 0 opens "Skill 1.1" and id 2 opens "Skill
            // 1.3".
            assertTrue(intent.getStringExtra("JSON").contains("\"Skill 1." + (skill + 1) + "\""));
            assertEquals("LEVEL 1", intent.getStringExtra("TITLE"));
            // ALLJSON must be the level's own JSON, which the skill screen keeps in skillData for
            // Next.
            assertEquals(level.itemJson.toString(), intent.getStringExtra("ALLJSON"));
            assertEquals(skill, intent.getIntExtra("POSITION", -1));
        }
        // The row around a skill button has the same listener but no skill index as its id
        ((ViewGroup) level.findViewById(0).getParent()).performClick();
        // A null Intent shows that a click from a view whose id is not a skill index starts
        // nothing.
        assertNull(shadowOf(level).getNextStartedActivity());
    }

    @Test
    public void skillShowsTitlePictureAndDescription() {
        // Level index 3 and skill index 1 are the fourth level's second skill, so the toolbar
        // carries that level's title.
        SkillItemActivity skill = openSkill(3, 1);
        assertEquals("LEVEL 4", skill.getSupportActionBar().getTitle());
        assertEquals("Skill 4.2", ((TextView) skill.findViewById(R.id.detailTitle)).getText().toString());
        assertEquals("Placeholder description of skill 4.2.",
                ((TextView) skill.findViewById(R.id.description)).getText().toString());
        assertNotNull(((ImageView) skill.findViewById(R.id.item_image)).getDrawable());
    }

    @Test
    public void nextOpensFollowingSkillAndStopsAtLast() throws Exception {
        SkillItemActivity first = openSkill(0, 0);
        SkillItemActivity second = follow(tap(first, R.id.nextButton), SkillItemActivity.class).get();
        assertEquals("Skill 1.2", second.itemJson.getString("title"));
        SkillItemActivity last = follow(tap(second, R.id.nextButton), SkillItemActivity.class).get();
        // Positions count from 0, so the third skill sits at 2 and is the level's last.
        assertEquals(2, last.position);
        assertNull(shadowOf(tap(last, R.id.nextButton)).getNextStartedActivity());
    }

    @Test
    public void videoLoadsPlaysAndRestoresPausedPosition() {
        ActivityController<VideoPlayer2> controller = follow(tap(openSkill(1, 0), R.id.videoButton), VideoPlayer2.class);
        VideoPlayer2 player = controller.get();
        ShadowVideoView video = shadowOf(player.videoView);
        // The player's URI points at the raw resource video2 of this package, the video of the
        // second level's first skill.
        assertEquals("android.resource://ca.norriren.android/" + R.raw.video2, video.getVideoURIString());
        assertTrue(player.loadingDialog.isShowing());
        // The shadow never prepares media by itself, so the test calls onPrepared to end loading.
        video.getOnPreparedListener().onPrepared(null);
        assertFalse(player.loadingDialog.isShowing());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        player.videoView.seekTo(1500);
        // recreate() destroys and rebuilds the activity as a configuration change would, handing
        // saved state to the new instance.
        player = controller.recreate().get();
        video = shadowOf(player.videoView);
        video.getOnPreparedListener().onPrepared(null);
        // Once the new player is prepared it is back at 1500 ms and paused rather than playing.
        assertEquals(1500, player.videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
    }

    @Test
    public void aboutShowsText() {
        tap(start(), 5);
        assertEquals("NorriRen shows skills in five levels, each with a picture, a description and a video.",
                latestMessage());
    }

    @Test
    public void feedbackSendsMail() {
        Intent intent = shadowOf(tap(start(), 6)).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:feedback@example.com", intent.getDataString());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainMenuActivity menu = start();
        menu.onBackPressed();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit NorriRen?", latestMessage());
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
        assertFalse(menu.isFinishing());

        // Confirming ends the process: a security manager turns the exit into an exception here.
        menu.onBackPressed();
        // checkPermission does nothing, so every other check passes, including removing this
        // manager in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) {}
            // Turning exit into an exception keeps the test JVM running and exposes the exit
            // status.
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reaching fail() means the confirm button did not end the process.
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager keeps it from affecting later tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void upArrowGoesBack() {
        SkillItemActivity skill = openSkill(0, 0);
        // clickMenuItem returns true when the activity handled the item, and the home item
        // finishes both kinds of screen.
        assertTrue(shadowOf(skill).clickMenuItem(android.R.id.home));
        assertTrue(skill.isFinishing());
        SkillMenuActivity level = follow(tap(start(), 2), SkillMenuActivity.class).get();
        assertTrue(shadowOf(level).clickMenuItem(android.R.id.home));
        assertTrue(level.isFinishing());
    }

    @Test
    public void largePicturesAreSampledDown() {
        // A picture smaller than the requested size is not sampled down, so the expected sample
        // size is 1.
        assertEquals(1, ImageSampler.computeInSampleSize(100, 100, 400, 200));
        // Both sides are four times the requested size, so the expected sample size is 4.
        assertEquals(4, ImageSampler.computeInSampleSize(1600, 800, 400, 200));
    }
}
