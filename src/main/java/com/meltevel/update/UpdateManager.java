/*
 * Shows an app-update dialog for an UpdateInfo and, when the user taps update, downloads the APK
 * into the app's external Downloads directory and starts installing it. Constructing an
 * UpdateManager, directly or through UpdateManagerBuilder.build, immediately builds and shows the
 * dialog. The update click calls startDownload, which prepares a shared OkHttp call and hands a
 * DownloadTask to ThreadUtils. The task streams the body to downloadFile while ProgressManager
 * feeds DownloadProgressListener, which updates the button and starts the install on completion.
 * The call, the downloading flag and progressInfo are fields shared by the dialog handlers, the
 * task and the listener.
 */
package com.meltevel.update;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.util.AppInfoUtils;
import com.meltevel.community.common.util.DensityUtil;
import com.meltevel.community.common.util.ThreadUtils;
import com.meltevel.community.common.util.Utils;
import com.meltevel.update.widget.AnimButtonLayout;
import com.meltevel.update.widget.AnimDownloadProgressButton;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager {

    AppCompatActivity activity;
    private UpdateInfo updateInfo;
    private OkHttpClient client;
    /**
     * Last ProgressInfo accepted by the listener; its id decides which later progress events are
     * ignored.
     */
    private ProgressInfo progressInfo;

    /**
     * Created in startDownload and read by DownloadTask and the close handler; it stays null until
     * the first update click.
     */
    Call call;

    /**
     * Set true when a download starts and cleared on finish or error; the close handler cancels
     * call only while it is true.
     */
    boolean downloading;

    File downloadFile;

    private DownloadProgressListener progressListener;

    /**
     * build creates the manager, so the dialog shows right away; if setInfo was never called, info
     * stays null and only a toast appears.
     */
    public static class UpdateManagerBuilder {

        private AppCompatActivity activity;

        private UpdateInfo info;

        public UpdateManagerBuilder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public UpdateManager build() {
            return new UpdateManager(activity, info);
        }

        public UpdateManagerBuilder setInfo(UpdateInfo info) {
            this.info = info;
            return UpdateManagerBuilder.this;
        }
    }


    public UpdateManager(AppCompatActivity activity, UpdateInfo updateInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
        // The client is built through ProgressManager so that its responses report progress to
        // listeners registered per url.
        this.client = ProgressManager.getInstance()
                .with(new OkHttpClient.Builder())
                .build();
        showUpdateDialog();
    }

    /**
     * A forced update shows the tip and hides the close button, and the dialog is also made
     * non-cancelable below, so it then offers no close control. A version of "1.2" displays as
     * "v1.2".
     */
    private void bindDialogViews(ViewHolder holder, UpdateInfo updateInfo) {
        if (updateInfo.isForceUpdate()) {
            holder.forceUpdateTip.setVisibility(View.VISIBLE);
            holder.closeButton.setVisibility(View.GONE);
        } else {
            holder.forceUpdateTip.setVisibility(View.GONE);
            holder.closeButton.setVisibility(View.VISIBLE);
        }
        holder.versionText.setText("v" + updateInfo.getVersion());
        holder.noteText.setText(updateInfo.getNote());
    }

    /**
     * Puts the button back to its start state: enabled, zero progress, start text, state 0, and a
     * 15dp text size converted to pixels.
     */
    private void resetUpdateButton(AnimButtonLayout layout) {
        layout.setEnabled(true);
        layout.setProgress(0.0F);
        layout.setCurrentText(activity.getString(R.string.start_update));
        layout.setState(0);
        layout.setTextSize(DensityUtil.dp2px(15.0F));
    }

    private void showUpdateDialog() {
        // Info is null when the builder's setInfo was never called.
        if (updateInfo == null) {
            ToastHelper.showToast(activity, "获取更新信息无效");
            return;
        }
        // Target path: version "2.1", for example, gives update-2.1.apk in the app's external
        // Downloads directory.
        downloadFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update-" + updateInfo.getVersion() + ".apk");
        AudioRecordDialog dialog = AudioRecordDialog.create(activity, R.layout.dialog_app_update, new AudioRecordDialog.DialogViewCallback() {
            @Override
            public void onBindView(AudioRecordDialog dialog, View rootView) {
                ViewHolder holder = new ViewHolder(rootView);
                resetUpdateButton(holder.updateLayout);
                bindDialogViews(holder, updateInfo);

                View viewUpdate = rootView.findViewById(R.id.update);
                viewUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disables the clicked view first, so repeated taps during a download
                        // don't start another request.
                        v.setEnabled(false);
                        startDownload(updateInfo.getDownloadUrl(), v);
                    }
                });
                View viewClose = rootView.findViewById(R.id.close);
                viewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling the shared call makes the blocking execute in DownloadTask
                        // end with an exception.
                        if (downloading) {//正在下载中，取消下载
                            call.cancel();
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.setAlign(BaseDialog.ALIGN.DEFAULT);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The clicked view is the AnimButtonLayout from R.id.update, so the progress button is taken
     * as its first child. Any other view type ends the method without downloading.
     */
    private void startDownload(String url, View view) {
        AnimDownloadProgressButton pb = null;
        if (view instanceof AnimDownloadProgressButton) {
            pb = (AnimDownloadProgressButton) view;
        } else if (view instanceof AnimButtonLayout) {
            ViewGroup vg = (ViewGroup) view;
            pb = (AnimDownloadProgressButton) vg.getChildAt(0);
        }

        if (pb == null) {
            return;
        }
        downloading = true;
        pb.setState(1);
        // The listener is created and registered only once per manager, so it keeps the button
        // from the first click and later clicks reuse it.
        if (progressListener == null) {
            progressListener = new DownloadProgressListener(pb);
            ProgressManager.getInstance().addResponseListener(url, progressListener);
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        // The call is stored in a field so the close handler can cancel it.
        call = client.newCall(request);
        ThreadUtils.execute(new DownloadTask(url, pb));
    }

    /**
     * Background job that executes the stored call and writes the body to downloadFile. Progress
     * and completion are handled by DownloadProgressListener, not by onSuccess.
     */
    class DownloadTask extends ThreadUtils.ThreadTask<Boolean> {
        final String url;
        final AnimDownloadProgressButton button;

        DownloadTask(String url, AnimDownloadProgressButton button) {
            this.url = url;
            this.button = button;
        }

        @Override
        public void onSuccess(Boolean result) {
            //下载完成
        }

        @Override
        public void onFail(Throwable t) {
            // Clears the flag, then posts a reset of the button to its start state together with a
            // failure toast.
            downloading = false;
            Utils.runOnMainThread(new DownloadFailureTask(this));
        }

        @Override
        public Boolean doInBackground() {
            // Executes synchronously, and a non-2xx status becomes an IOException so it reaches
            // the same catch as network errors. That catch reports the failure to ProgressManager
            // under the same url the listener was registered with.
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                InputStream in = response.body().byteStream();
                try (FileOutputStream fos = new FileOutputStream(downloadFile)) {
                    BufferedInputStream bis = new BufferedInputStream(in);
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    for (int count; (count = bis.read(buffer)) != -1; ) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                    fos.close();
                    bis.close();
                    in.close();
                }
            } catch (Exception e) {
                //错误回调
                ProgressManager.getInstance().notifyOnErorr(url, e);
            }
            return true;
        }

        /**
         * Resets the task's button to its start state and shows a failure toast.
         */
        class DownloadFailureTask implements Runnable {
            final DownloadTask downloadTask;

            DownloadFailureTask(DownloadTask downloadTask) {
                this.downloadTask = downloadTask;
            }

            @Override
            public void run() {
                ToastHelper.showToast(activity, "下载失败");
                downloadTask.button.setEnabled(true);
                downloadTask.button.setProgress(0.0F);
                downloadTask.button.setCurrentText(activity.getString(R.string.start_update));
                downloadTask.button.setState(0);

            }
        }
    }

    /**
     * Receives ProgressManager events for the download url and drives the button from them.
     */
    private class DownloadProgressListener implements ProgressListener {
        private AnimDownloadProgressButton button;

        public DownloadProgressListener(AnimDownloadProgressButton button) {
            this.button = button;
        }

        @Override
        public void onError(long id, Exception e) {
            // The reset, including clearing the downloading flag, is posted through
            // Utils.runOnMainThread.
            Utils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    downloading = false;
                    button.setEnabled(true);
                    button.setProgress(0.0F);
                    button.setCurrentText(activity.getString(R.string.start_update));
                    button.setState(0);
                }
            });

        }

        @Override
        public void onProgress(ProgressInfo progressInfo) {

            // The first event seeds the stored info.
            if (UpdateManager.this.progressInfo == null) {
                UpdateManager.this.progressInfo = progressInfo;
            }

            // Events carry an id: a lower id than the stored one is dropped and a higher one
            // replaces it. With 5 stored, for example, an event with id 3 is ignored and one with
            // id 7 becomes the new stored info.
            if (progressInfo.getId() < UpdateManager.this.progressInfo.getId()) {
                //当前的id小于进度条的id，就return
                return;
            } else if (progressInfo.getId() > UpdateManager.this.progressInfo.getId()) {
                //当前的id大于进度条的id，就把当前的info赋值给进度条的info
                UpdateManager.this.progressInfo = progressInfo;
            }

            /**
             * 以下的就全都是进度条的id == 当前的id
             */
            //获取百分比
            final int percent = UpdateManager.this.progressInfo.getPercent();
            // The percent comes from the stored info, which by now has the same id as the event.
            button.setProgressText("", percent);//设置进度
            //判断是否下载完成
            if (UpdateManager.this.progressInfo.isFinish()) {
                // On finish the flag clears, the button switches to state 2 with the installing
                // text, and the downloaded file goes to AppInfoUtils.installApk.
                downloading = false;
                button.setState(2);
                button.setCurrentText("安装中");
                AppInfoUtils.installApk(downloadFile);
            }
        }
    }

    /**
     * Looks up the dialog views from the inflated root. updateLayout and closeButton use the same
     * ids as the click targets found in onBindView.
     */
    static class ViewHolder {
        TextView versionText;

        TextView noteText;

        AnimButtonLayout updateLayout;

        TextView forceUpdateTip;

        ImageView closeButton;

        ViewHolder(View view) {
            versionText = view.findViewById(R.id.versionName);
            noteText = view.findViewById(R.id.note);
            updateLayout = view.findViewById(R.id.update);
            forceUpdateTip = view.findViewById(R.id.forceUpdateTip);
            closeButton = view.findViewById(R.id.close);
        }
    }
}
