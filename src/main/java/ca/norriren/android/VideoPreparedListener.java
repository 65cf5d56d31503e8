package ca.norriren.android;

import android.media.MediaPlayer;

//Listener for when the video is prepared
class VideoPreparedListener implements MediaPlayer.OnPreparedListener{
    final VideoPlayer2 player;

    VideoPreparedListener(VideoPlayer2 player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Once the video is ready, it closes the loading dialog and restores the saved position.
        // It auto-plays only for a fresh start.
        player.loadingDialog.dismiss();
        player.videoView.seekTo(player.position);
        if (player.position == 0) {
            player.videoView.start();
        } else {
            //Stay paused at previous position
            player.videoView.pause();
        }
    }
}
