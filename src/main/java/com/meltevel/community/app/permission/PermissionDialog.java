/*
 * Shows a dialog listing the permission modules of a PermissionRequest, lets the user switch on
 * each missing one, and runs the request's confirm action. show snapshots each module's enabled
 * state into PermissionItems. If every module is already on and a confirm action is set, show runs
 * that action at once; otherwise it builds the dialog, and once its view exists setupViews wires
 * the list and buttons and updateConfirmButton sets the button state. While the dialog is open,
 * StateMonitor listeners refresh Bluetooth and location rows, and dismissal unregisters them.
 */
package com.meltevel.community.app.permission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.R;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.app.dialog.callback.DialogDismissListener;
import com.meltevel.community.app.permission.callback.PermissionCallback;
import com.meltevel.community.app.permission.checker.BluetoothChecker;
import com.meltevel.community.app.permission.checker.LocationChecker;
import com.meltevel.community.app.permission.checker.PermissionChecker;
import com.meltevel.community.app.state.BluetoothStateListener;
import com.meltevel.community.app.state.LocationStateListener;
import com.meltevel.community.app.state.StateMonitor;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.permission.adapter.PermissionItemAdapter;
import com.meltevel.community.common.permission.bean.PermissionItem;
import com.meltevel.community.common.permission.bean.PermissionModule;
import com.meltevel.community.common.permission.bean.PermissionRequest;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class PermissionDialog {

    private PermissionViewHolder viewHolder;

    /**
     * Holds the rows built by the latest show call, each pairing a module with its enabled state;
     * the list is replaced on every show.
     */
    private List<PermissionItem> modules;
    private PermissionRequest permissionBean;
    /**
     * Stays null until the first show that needs a dialog; the listeners and buttons check it
     * before use.
     */
    private AudioRecordDialog dialog;
    private PermissionItemAdapter adapter;

    private AppCompatActivity activity;

    public PermissionDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on StateMonitor Bluetooth changes. It ignores the reported flag and asks the checker
     * again, updates only the first row whose checker is a BluetoothChecker, and redraws only when
     * such a row exists.
     */
    private BluetoothStateListener bluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onStateChanged(boolean enable) {
            // Events that arrive while no dialog is showing are dropped, so no row or view is
            // touched then.
            if (null == dialog || !dialog.showing) return;

            PermissionModule module;
            boolean hasModule = false;
            for (PermissionItem item : modules) {
                module = item.getModule();
                PermissionChecker checker = module.getChecker();
                if (!(checker instanceof BluetoothChecker)) continue;
                item.setEnabled(checker.isEnabled(getActivity()));
                hasModule = true;
                break;
            }
            if (hasModule) {
                adapter.notifyDataSetChanged();
                updateConfirmButton();
            }
        }
    };

    /**
     * Works like the Bluetooth listener, for the first row whose checker is a LocationChecker;
     * LocationChecker.enable only opens settings, so this listener is what marks the row on after
     * GPS is turned on.
     */
    private LocationStateListener locationStateListener = new LocationStateListener() {
        @Override
        public void onStateChanged(boolean enable) {
            if (null == dialog || !dialog.showing) return;

            PermissionModule module;
            boolean hasModule = false;
            for (PermissionItem item : modules) {
                module = item.getModule();
                PermissionChecker checker = module.getChecker();
                if (!(checker instanceof LocationChecker)) continue;
                item.setEnabled(checker.isEnabled(getActivity()));
                hasModule = true;
                break;
            }
            if (hasModule) {
                adapter.notifyDataSetChanged();
                updateConfirmButton();
            }
        }
    };

    private void setupViews() {
        viewHolder.titleView.setText(permissionBean.getTitle());

        viewHolder.infoView.setText(permissionBean.getInfo());
        viewHolder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        // Confirm closes the dialog before running the action; whether it can be pressed at all is
        // decided by updateConfirmButton.
        viewHolder.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                if (null != permissionBean.getOnConfirm()) permissionBean.getOnConfirm().execute();

            }
        });
        ViewUtils.applySingleClick(viewHolder.closeView);

        viewHolder.permissionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewHolder.permissionList.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, R.drawable.divider_permission_item));

        // A new adapter is built for each new dialog view, over the modules list of the current
        // request.
        adapter = new PermissionItemAdapter(modules);
        adapter.bindToRecyclerView(viewHolder.permissionList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's container act, and rows that are already enabled are
                // ignored.
                if (view.getId() == R.id.llContainer) {
                    final PermissionItem item = (PermissionItem) adapter.getItem(position);
                    if (item.isEnabled()) return;

                    final PermissionModule module = item.getModule();
                    PermissionChecker checker = module.getChecker();
                    // Runtime permission results come back here; the Bluetooth and location
                    // checkers never call this callback, so their rows are updated by the state
                    // listeners.
                    checker.enable(getActivity(), new PermissionCallback()  {
                        @Override
                        public void onGranted(List<String> grantedList) {
                            int index = -1;
                            if (null != PermissionDialog.this.adapter) {
                                index = PermissionDialog.this.adapter.o0(module);
                            }
                            // Re-reads the row for this module, marks it enabled and writes it
                            // back by position so the adapter redraws it, then re-evaluates the
                            // confirm button.
                            PermissionItem item = PermissionDialog.this.adapter.getItem(index);
                            item.setEnabled(true);
                            PermissionDialog.this.adapter.setData(index, item);
                            updateConfirmButton();
                        }

                        @Override
                        public void onRejected(List<String> rejectedList) {

                        }

                        @Override
                        public void onForeverDenied(List<String> foreverList) {
                            // A permanently denied request shows a toast, while a plain rejection
                            // leaves the row as it is.
                            ToastHelper.showToastRes(getActivity(), R.string.please_to_setting_open_permission);
                        }
                    });
                }
            }
        });
    }

    /**
     * grantedAll is true only when every row is enabled. Example: with requireAll set and rows
     * [on, off], the button is disabled and shows the unmet text; without requireAll it stays
     * pressable with the same text.
     */
    private void updateConfirmButton() {
        boolean grantedAll = true, granted;
        for (PermissionItem item : modules) {
            granted = item.isEnabled();
            if (granted) continue;
            grantedAll = false;
            break;
        }

        viewHolder.confirmView.setEnabled(permissionBean.isRequireAll() ? grantedAll : true);

        // With no confirm text set, the unmet text is used even when all rows are enabled.
        if (!StringUtils.isEmpty(permissionBean.getConfirmText())) {
            viewHolder.confirmView.setText(grantedAll ? permissionBean.getConfirmText() : permissionBean.getUnmetConfirmText());
        } else {
            viewHolder.confirmView.setText(permissionBean.getUnmetConfirmText());
        }
    }

    /**
     * A null request is ignored; each call replaces the request and rebuilds the rows from the
     * checkers' current answers.
     */
    public void show(PermissionRequest request) {
        if (null == request) return;

        this.permissionBean = request;

        this.modules = new ArrayList<>();
        PermissionItem item;
        boolean needToOpen = false;
        List<PermissionModule> modules = request.getModules();
        for (PermissionModule module : modules) {
            item = new PermissionItem(module);
            boolean enabled = module.getChecker().isEnabled(getActivity());
            item.setEnabled(enabled);
            if (!enabled && !needToOpen) {
                needToOpen = true;
            }
            this.modules.add(item);
        }

        // When every module is already on and a confirm action exists, the action runs with no
        // dialog and no listeners registered. If no action is set, the dialog opens even when
        // nothing is missing.
        if (null != this.permissionBean.getOnConfirm() && !needToOpen) {
            this.permissionBean.getOnConfirm().execute();
            return;
        }

        // View setup happens in onViewCreated, so viewHolder and adapter exist only after the
        // dialog has built its layout.
        dialog = AudioRecordDialog.create(getActivity(), R.layout.permission_layout, new AudioRecordDialog.DialogViewCallback() {
            @Override
            public void onViewCreated(AudioRecordDialog dialog, View view) {
                viewHolder = new PermissionViewHolder(view);
                setupViews();
                updateConfirmButton();
            }
        });
        dialog.setAlign(BaseDialog.ALIGN.DEFAULT);
        dialog.setOutsideCancelable(true);
        dialog.setOnDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss() {
                // Pairs with the registration at the end of show, so each shown dialog removes the
                // two listeners it added.
                StateMonitor.getInstance().removeBluetoothStateListener(bluetoothStateListener);
                StateMonitor.getInstance().removeLocationStateListener(locationStateListener);
            }
        });
        dialog.show();

        // Both listeners are the same objects for every show, so the remove calls in the dismiss
        // listener match what is added here.
        StateMonitor.getInstance().addBluetoothStateListener(bluetoothStateListener);
        StateMonitor.getInstance().addLocationStateListener(locationStateListener);
    }

    public AppCompatActivity getActivity() {
        return this.activity;
    }

    /**
     * Holds the views of the permission layout, looked up once when the dialog view is created.
     */
    static class PermissionViewHolder {
        TextView titleView;
        ImageView closeView;
        RecyclerView permissionList;
        TextView infoView;
        TextView confirmView;

        PermissionViewHolder(View v) {
            titleView = v.findViewById(R.id.tvTitle);
            closeView = v.findViewById(R.id.ivClose);
            permissionList = v.findViewById(R.id.recyPermission);
            infoView = v.findViewById(R.id.tvInfo);
            confirmView = v.findViewById(R.id.tvConfirm);
        }
    }
}
