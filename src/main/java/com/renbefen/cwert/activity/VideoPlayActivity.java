/*
 * Plays one video from the file path passed as the "path" intent extra in a VideoView, with a
 * MediaController anchored to it for on-screen playback controls and a back button that finishes
 * the activity.
 */
package com.renbefen.cwert.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.renbefen.cwert.R;

public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //控制内容布局覆盖 Bar
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_video_play);
        //控制沉浸模式，状态栏&底部导航栏
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.video);
        String path = getIntent().getStringExtra("path");
        videoView.setVideoPath(path);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // Playback starts automatically once the player has prepared the source, instead of
        // waiting for a tap on the controls.
        videoView.setOnPreparedListener(mp -> mp.start());
    }
}
