/*
 * Builds its layout in code: a centered video view with playback controls that starts playing as
 * the screen is created.
 */
package com.ixvalio.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video whose URL comes in the extra "s".
 */
public class VideoActivityNew extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(this));
        // A missing extra passes null to Uri.parse, which throws, so callers must always pass "s".
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("s")));
        videoView.start();
    }
}
