/*
 * Shows the videos saved in one named folder as a two-column grid and lets the user add more from
 * the device's video gallery. The folder name arrives as the "name" intent extra and is both the
 * screen title and the key of a string set in the "folder" SharedPreferences, where each entry is
 * a Video serialized to JSON. The add button launches a picker with request code 1 only when
 * PermissionsUtils reports 1. onActivityResult then turns the chosen URI into a Video and appends
 * it to the adapter and to the stored set, unless the same JSON is already there.
 */
package com.renbefen.cwert.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renbefen.cwert.R;
import com.renbefen.cwert.adpater.VideoRecyclerAdapter;
import com.renbefen.cwert.entity.Video;
import com.renbefen.cwert.utils.PermissionsUtils;
import com.renbefen.cwert.utils.Utils;

import java.util.HashSet;
import java.util.Set;

public class VideoActivity extends AppCompatActivity {
    private TextView title;
    private ImageView back, add;
    private VideoRecyclerAdapter adapter;
    private RecyclerView recycler;
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //控制内容布局覆盖 Bar
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_video);
        //控制沉浸模式，状态栏&底部导航栏
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        setView();
        initData();
        viewOnClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理返回结果
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedVideoUri = data.getData();
                if (selectedVideoUri != null) {
                    share = getSharedPreferences("folder", MODE_PRIVATE);
                    String name = getIntent().getStringExtra("name");
                    // The set returned by getStringSet must not be modified in place, so it is
                    // copied before adding; a missing key starts an empty set.
                    Set<String> set = new HashSet<>(share.getStringSet(name, new HashSet<>()));
                    // Quadruple order is path, size, display name, duration, while Video's
                    // constructor takes name, path, duration, size, hence the reshuffle below.
                    Utils.Quadruple<String, Long, String, Long> uriInfo = Utils.INSTANCE.getUriInfo(this, selectedVideoUri);
                    String path = uriInfo.getFirst();
                    Long size = uriInfo.getSecond();
                    String displayName = uriInfo.getThird();
                    Long duration = uriInfo.getFourth();
                    Video video = new Video(displayName, path, duration, size);
                    Gson gson = new Gson();
                    String json = gson.toJson(video);
                    // Duplicates are detected by exact JSON text, so picking the same video again
                    // with unchanged metadata shows a toast instead of adding a second entry.
                    if (!set.contains(json)) {
                        adapter.add(json);
                        set.add(json);
                        // The whole copied set is written back under the folder name, replacing
                        // the previous one.
                        share.edit().putStringSet(name, set).apply();
                    } else {
                        Toast.makeText(this, "视频已经存在", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void viewOnClick() {
        back.setOnClickListener(v -> finish());
        add.setOnClickListener(v -> {
            // Nothing happens when the result isn't 1; the picker then opens only on a later tap.
            if (PermissionsUtils.INSTANCE.getPermission(this) == 1) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        title.setText(name);
        adapter = new VideoRecyclerAdapter(this, getIntent().getStringExtra("name"));
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
    }

    private void setView() {
        title = findViewById(R.id.layout_title);
        back = findViewById(R.id.back);
        recycler = findViewById(R.id.recycler);
        add = findViewById(R.id.add);
    }
}
