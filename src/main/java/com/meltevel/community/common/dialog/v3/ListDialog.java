/*
 * Shows a list of strings at the bottom of the screen. The static show methods store the title,
 * items and listener and show the dialog at once. onCreateView inflates dialog_list, hides the
 * title when it is empty and fills a ListView through a one-line ArrayAdapter. A tap passes the
 * item and its position to the listener and then closes the dialog.
 */
package com.meltevel.community.common.dialog.v3;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.R;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.community.common.dialog.util.BaseDialog;

import java.util.Arrays;
import java.util.List;

/**
 * A list of options at the bottom of the screen; tapping one reports it and closes the dialog.
 */
public class ListDialog extends BaseDialog {

    private String title;
    private List<String> items;
    private OptionClickListener listener;

    private ListDialog(AppCompatActivity activity) {
        super(activity);
        // Set in the constructor so every list dialog already has bottom alignment before show is
        // called.
        align = ALIGN.BOTTOM;
    }

    public static ListDialog show(AppCompatActivity activity, String title, List<String> items,
                                  OptionClickListener listener) {
        ListDialog dialog = new ListDialog(activity);
        dialog.title = title;
        dialog.items = items;
        dialog.listener = listener;
        dialog.show();
        return dialog;
    }

    public static ListDialog showItems(AppCompatActivity activity, List<String> items, OptionClickListener listener) {
        return show(activity, null, items, listener);
    }

    public static ListDialog showArray(AppCompatActivity activity, String[] items, OptionClickListener listener) {
        // Arrays.asList wraps the array rather than copying it, and a null array throws here.
        return show(activity, null, Arrays.asList(items), listener);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflate(inflater, R.layout.dialog_list);
        TextView titleView = view.findViewById(R.id.dialog_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ListView listView = view.findViewById(R.id.dialog_list);
        // items must be non-null by the time the view is built; each row shows one string.
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes items directly: tapping the second row reports items.get(1) and
                // 1.
                if (listener != null) listener.onClick(items.get(position), position);
                // Closes whether or not a listener is set.
                doDismiss();
            }
        });
        return view;
    }
}
