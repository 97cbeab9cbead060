/*
 * Shows a shortcut dialog inflated from main_dialog_short_cut with two actions. openDoor dismisses
 * the dialog and asks the hosting MainActivity to open the door in one step. close only dismisses
 * it.
 */
package com.meltevel.intellectualproperty.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.module.main.activity.MainActivity;

/**
 * 首页悬浮按钮的快捷菜单：一键开门
 */
public class MainShortCutDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_dialog_short_cut, container, false);
        view.findViewById(R.id.openDoor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first. The host must be a MainActivity, because any
                // other activity makes the cast throw ClassCastException.
                dismiss();
                ((MainActivity) getActivity()).openDoorOneKey();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
