/*
 * Plays a video resource, whose id arrives as the fileRes intent extra, in a VideoView with
 * standard media controls while a non-cancelable loading dialog is shown. VideoPreparedListener
 * later closes the dialog, seeks to the stored position, and starts playback only when that
 * position is zero. On rotation the current position is saved and the video paused, and the new
 * instance restores that position before the video is prepared.
 */
package ca.norriren.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlayer2 extends Activity {
    VideoView videoView;
    ProgressDialog loadingDialog;
    private MediaController mediaController;
    /**
     * Playback offset in milliseconds; zero means play from the start, and any other value means
     * resume paused at that point.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player2);

        // Set up a MediaController for the VideoView
        if (mediaController == null) {
            // Create a MediaController to add standard transport controls.
            mediaController = new MediaController(this);
        }

        //Locate VideoView in XML
        videoView = (VideoView) findViewById(R.id.video_view);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("NorriRen");
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);

        loadingDialog.show();

        try {
            Bundle extras = getIntent().getExtras();
            final int fileRes ;
            if (extras != null) {
                fileRes = extras.getInt("fileRes");
            }

            else{
                // fileRes is a final local, so each branch must assign it exactly once.
                fileRes=0;
            }

            videoView.setMediaController(mediaController);

            // An android.resource URI built as package name plus numeric id addresses the packaged
            // resource directly.
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + fileRes));

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoView.requestFocus();
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
    }

    //Check and set current position (for screen rotate support)
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This is set before preparation completes, so VideoPreparedListener sees the restored
        // value and stays paused there.
        position = savedInstanceState.getInt("Position");
        videoView.seekTo(position);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the offset under the same "Position" key that onRestoreInstanceState reads back.
        savedInstanceState.putInt("Position", videoView.getCurrentPosition());
        videoView.pause();
    }
}
