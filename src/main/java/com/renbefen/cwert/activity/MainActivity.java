/*
 * Gates launch: on first run it shows a non-cancelable privacy dialog, and only after the user
 * accepts does it record consent in the "folder" preferences and move on to LayoutActivity. Later
 * launches skip the dialog and go straight there, while refusing closes the activity.
 */
package com.renbefen.cwert.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.renbefen.cwert.R;

public class MainActivity extends AppCompatActivity {
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //控制内容布局覆盖 Bar
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        initData();
    }

    private void initData() {
        share = getSharedPreferences("folder", MODE_PRIVATE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_privacy, null);
        builder.setView(view);
        // Not cancelable, so back or an outside tap can't dismiss it; the user must pick refuse or
        // accept.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        TextView refuse = view.findViewById(R.id.refuse);
        refuse.setOnClickListener(v -> finish());
        TextView accept = view.findViewById(R.id.accept);
        TextView privacy = view.findViewById(R.id.privacy_policy);
        Intent intent = new Intent(this, PolicyActivity.class);
        // Opening the policy screen leaves the dialog in place, so the user still has to choose
        // when returning.
        privacy.setOnClickListener(v -> startActivity(intent));
        accept.setOnClickListener(v -> {
            // Saved before start so the next launch bypasses the dialog.
            share.edit().putBoolean("authorization", true).apply();
            start();
            dialog.dismiss();
        });
        if (!share.getBoolean("authorization", false)) {
            dialog.show();
        } else {
            start();
        }
    }

    /**
     * Sets the fade exit transition before starting LayoutActivity with a scene transition, then
     * finishes so back from the tabs doesn't return here.
     */
    public void start() {
        Intent intent = new Intent(MainActivity.this, LayoutActivity.class);
        getWindow().setExitTransition(TransitionInflater.from(this).inflateTransition(R.transition.fade_transition));
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
        finish();
    }
}
