/*
 * Shows one day's programmes. The inflated layout root is itself a RecyclerView, which is cast,
 * given a vertical linear layout and bound to a NewRecyclerAdapter over the list passed to the
 * constructor.
 */
package com.renbefen.cwert.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.cwert.R;
import com.renbefen.cwert.adpater.NewRecyclerAdapter;
import com.renbefen.cwert.entity.Live;

import java.util.List;

/**
 * 一天的节目单
 */
public class ProgramFragment extends Fragment {
    private final List<Live> lives;

    public ProgramFragment(List<Live> lives) {
        this.lives = lives;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires fragment_program's root to be a RecyclerView; any other root throws
        // ClassCastException.
        RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.fragment_program, container, false);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // getContext() is non-null here because onCreateView runs only while the fragment is
        // attached.
        recycler.setAdapter(new NewRecyclerAdapter(lives, getContext()));
        return recycler;
    }
}
