/*
 * Shows the folders screen as a fragment whose whole view is inflated from the fragment_folders
 * layout, with no state or handlers of its own.
 */
package com.pelnotra.musiclocal.audiobeat.screen.folders;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.base.BaseFragment;

public class FoldersScreenFragment extends BaseFragment {
    /**
     * Creates the fragment with an empty argument bundle, so getArguments returns that bundle
     * rather than null.
     */
    public static FoldersScreenFragment newInstance() {
        Bundle bundle = new Bundle();
        FoldersScreenFragment foldersScreenFragment = new FoldersScreenFragment();
        foldersScreenFragment.setArguments(bundle);
        return foldersScreenFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated view to the container to the fragment
        // system.
        return inflater.inflate(R.layout.fragment_folders,container,false);
    }
}
