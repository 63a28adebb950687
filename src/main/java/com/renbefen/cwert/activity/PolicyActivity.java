/*
 * Shows the privacy-policy screen edge to edge. It pads the root view by the system bar insets,
 * sets the header text and closes the screen when the back control is tapped.
 */
package com.renbefen.cwert.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.renbefen.cwert.R;

/**
 * 隐私政策页面，正文为 R.string.app_privacy
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_policy);
        // EdgeToEdge.enable lets content draw under the status and navigation bars, so this
        // padding keeps it clear of them. The insets are returned unconsumed, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        TextView layout_title = findViewById(R.id.layout_title);
        layout_title.setText("隐私政策");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
