/*
 * Shows the user page with two entries: one opens PolicyActivity and the other FeedbackActivity.
 * Each is started through the fragment's startActivity, with the held activity as the Intent's
 * context. openAd places an ad into this page's root layout.
 */
package com.renbefen.cwert.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.renbefen.cwert.R;
import com.renbefen.cwert.activity.ADActivity;
import com.renbefen.cwert.activity.FeedbackActivity;
import com.renbefen.cwert.activity.LayoutActivity;
import com.renbefen.cwert.activity.PolicyActivity;

/**
 * 我的：隐私政策与问题反馈
 */
public class UserFragment extends Fragment {
    private final LayoutActivity activity;
    private ConstraintLayout constraint;

    public UserFragment(LayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        constraint = view.findViewById(R.id.constraint);
        // startActivity here is the fragment's own, so the fragment must still be attached when
        // the click arrives.
        view.findViewById(R.id.policy).setOnClickListener(v -> startActivity(new Intent(activity, PolicyActivity.class)));
        view.findViewById(R.id.feedback).setOnClickListener(v -> startActivity(new Intent(activity, FeedbackActivity.class)));
        return view;
    }

    public void openAd() {
        // constraint is assigned only in onCreateView, so openAd must be called after the view
        // exists. The callback ignores its result.
        ADActivity.openAd(activity, constraint, new int[]{0, 3}, param -> {
        });
    }
}
