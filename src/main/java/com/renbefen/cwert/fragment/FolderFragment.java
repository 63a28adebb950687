/*
 * Shows the folder page. When the view is created it builds a FolderRecyclerAdapter over the
 * stored folders, and the add button opens a dialog whose trimmed, non-empty name is passed to the
 * adapter. onResume rebinds every row so that counts changed in VideoActivity appear on return.
 * The host activity given to the constructor serves as context for the adapter, the dialog and
 * toasts.
 */
package com.renbefen.cwert.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.cwert.R;
import com.renbefen.cwert.activity.ADActivity;
import com.renbefen.cwert.activity.LayoutActivity;
import com.renbefen.cwert.adpater.FolderRecyclerAdapter;

/**
 * 文件夹：列出用户的视频文件夹，可新建文件夹
 */
public class FolderFragment extends Fragment {
    private final LayoutActivity activity;
    private ConstraintLayout constraint;
    private FolderRecyclerAdapter adapter;

    public FolderFragment(LayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder, container, false);
        constraint = view.findViewById(R.id.constraint);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        // The adapter is created anew each time the view is built, so a rebuilt view re-reads the
        // stored folder set.
        adapter = new FolderRecyclerAdapter(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        view.findViewById(R.id.add).setOnClickListener(v -> showInput());
        return view;
    }

    @Override
    public void onResume() {
        // onCreateView always runs before onResume, so adapter is set by the time the refresh
        // below runs.
        super.onResume();
        // 从视频页返回时刷新视频数量
        adapter.notifyDataSetChanged();
    }

    private void showInput() {
        View view = View.inflate(activity, R.layout.dialog_folder_input, null);
        // The dialog is built with create() so the custom buttons can close it. It is dismissed
        // only by cancel or by a non-empty confirm, so a blank name leaves it open.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        EditText edit = view.findViewById(R.id.edit);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            // Trimming turns input such as "  " into an empty name, which is rejected; "旅行 "
            // becomes "旅行".
            String name = edit.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(activity, "请输入文件夹名称", Toast.LENGTH_SHORT).show();
                return;
            }
            // A name already in the list is ignored by the adapter, but the dialog still closes.
            adapter.add(name);
            dialog.dismiss();
        });
        dialog.show();
    }

    public void openAd() {
        // constraint is assigned only in onCreateView, so this needs the view to exist first. The
        // callback passed here does nothing.
        ADActivity.openAd(activity, constraint, new int[]{0, 3}, param -> {
        });
    }
}
