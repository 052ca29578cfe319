/*
 * Shows an app-update dialog built from an AppUpdateEntity and runs the download and install of
 * the new APK from inside it. HintBuilder.create makes the AppUpdateDialog, builds the content
 * into it and stores the inflated layout root on the dialog. The download callbacks find the
 * button, progress and close views later through getMyDialogRootView. Tapping update swaps the
 * button for the progress area, checks the storage permission, downloads with FastRetrofit,
 * updates the progress text and hands the file to the system installer. A refused permission or a
 * failed download puts the button back.
 */
package ai.syrezo.duling.module.main;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.AppUpdateEntity;
import ai.syrezo.duling.util.PictureUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.aries.library.fast.retrofit.FastDownloadObserver;
import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.widget.BasisDialog;

import java.io.File;

public class AppUpdateDialog extends BasisDialog<AppUpdateDialog> {

    /**
     * Root of the inflated update layout, set while the builder creates the content. The reset and
     * progress handlers read it and do nothing while it is still null.
     */
    View myDialogRootView;

    public AppUpdateDialog(Context context) {super(context, R.style.BaseDialogStyle);}

    public View getMyDialogRootView() {
        return myDialogRootView;
    }

    public void setMyDialogRootView(View myDialogRootView) {
        this.myDialogRootView = myDialogRootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class HintBuilder extends BasisDialog.BasisBuilder<HintBuilder> {

        public HintBuilder(Context context) {
            super(context);
        }

        /**
         * Wraps the inflated dialog_app_update layout in a new vertical, wrap-content LinearLayout
         * and wires its close and update buttons to the entity. It casts d to store the root view,
         * so it must run after create has assigned d.
         */
        private View createContentView(AppUpdateEntity entity) {
            e = new LinearLayout(b);
            ViewGroup.LayoutParams vLayoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            e.setLayoutParams(vLayoutParams);
            e.setOrientation(LinearLayout.VERTICAL);
            e.setId(R.id.lLayout_rootActionSheetDialog);
            setBackground(new ColorDrawable(0));
            setBackgroundRadius(SizeUtil.dp2px(1));
            d();
            View rootView = LayoutInflater.from(b).inflate(R.layout.dialog_app_update, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            e.addView(rootView, params);
            ImageView closeDialog = rootView.findViewById(R.id.ic_dailog_close);
            // A forced update (forceUpdate equal to 1) gets no close button and no click listener
            // on it. resetUpdateUI relies on that missing listener to keep the button hidden
            // later.
            if (entity.getForceUpdate() == 1) {
                closeDialog.setVisibility(View.GONE);
            }else {
                closeDialog.setVisibility(View.VISIBLE);
                closeDialog.setOnClickListener(v -> {
                    d.dismiss();
                });
            }
            ((AppUpdateDialog)d).setMyDialogRootView(rootView);

            // 添加弹窗描述信息
            TextView tip = rootView.findViewById(R.id.tv_app_update_tip);
            tip.setText(entity.getTip());

            // 下载安装按钮设置事件
            View updateButtonLayout = rootView.findViewById(R.id.ll_app_update_buttong);
            View progressLayout = rootView.findViewById(R.id.ll_app_download_progress_view);
            // The tap hides the update and close buttons before the download starts, so neither
            // can be tapped again while the request runs.
            updateButtonLayout.setOnClickListener(v -> {
                updateButtonLayout.setVisibility(View.GONE);
                closeDialog.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                String downUrl = entity.getDownloadUrl();
                sdkPermission(downUrl);
            });

            return e;
        }

        /**
         * On API levels above 23, downloads only when WRITE_EXTERNAL_STORAGE is already granted.
         * Otherwise it requests the permission and resets the UI, so the user taps update again
         * once it is given. On that path b must be an Activity or the cast throws
         * ClassCastException.
         */
        private void sdkPermission(String downUrl) {
            if (Build.VERSION.SDK_INT > 23) {
                int grant = ContextCompat.checkSelfPermission(b, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) b, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                    resetUpdateUI();
                }else {
                    downApk(downUrl);
                }

            } else {
                downApk(downUrl);
            }
        }

        private void downApk(String downUrl) {
                // The file name combines the current time in milliseconds with a random number, so
                // repeated downloads get different names.
                String baseDownPath = PictureUtil.getDownloadDir();
                // /downloadPath/kpj_<currentTimeMillis>_<random>.apk
                String downName = "/kpj_" + System.currentTimeMillis() + "_" + FastUtil.getRandom(100000) + ".apk";
                FastRetrofit.getInstance().downloadFile(downUrl).subscribe(new FastDownloadObserver(baseDownPath, downName) {
                    @Override
                    public void onFail(Throwable throwable) {
                        ToastUtil.show("下载安装包失败！");
                        // Restoring the button lets the user retry the download.
                        HintBuilder.this.resetUpdateUI();
                    }

                    @Override
                    public void onProgress(float progress, long current, long total) {
                        HintBuilder.this.updateProgressUI(progress, current, total);
                    }

                    @Override
                    public void onSuccess(File file) {
                        ToastUtil.show("下载成功，开始安装..." + file.getName());
                        // Above API 26, if the app may not install packages yet, the
                        // unknown-sources settings screen for this package is opened and the
                        // installer intent is started right after it. In every other case the
                        // installer starts directly.
                        if (Build.VERSION.SDK_INT > 26) {
                            if (!HintBuilder.this.b.getPackageManager().canRequestPackageInstalls()) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + HintBuilder.this.b.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                HintBuilder.this.b.startActivity(intent);
                                HintBuilder.this.installApk(file);
                            } else {
                                HintBuilder.this.installApk(file);
                            }
                        } else {
                            HintBuilder.this.installApk(file);
                        }
                    }
                });
        }

        /**
         * Opens the system installer for the file with the APK MIME type. Below API 24 a plain
         * file Uri is used. From 24 on the file is shared through the FileProvider whose authority
         * is the package name plus .fileprovider, with read permission granted to the installer.
         * Any exception is logged and reported with a toast.
         */
        private void installApk(File file) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets startActivity work from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                if (Build.VERSION.SDK_INT < 24) {
                    uri = Uri.fromFile(file);
                    intent.setAction(Intent.ACTION_VIEW);
                } else {
                    uri = FileProvider.getUriForFile(b, b.getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                b.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("安装更新包失败！");
            }
        }

        /**
         * Returns the dialog to its idle state: update button shown, progress hidden. The close
         * button reappears only if it has a click listener, which createContentView sets only for
         * non-forced updates.
         */
        private void resetUpdateUI() {
            View rootView = ((AppUpdateDialog)d).getMyDialogRootView();
            if (rootView == null) {
                return;
            }
            rootView.findViewById(R.id.ll_app_update_buttong).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_app_download_progress_view).setVisibility(View.GONE);
            View closeDialog = rootView.findViewById(R.id.ic_dailog_close);
            if (closeDialog.hasOnClickListeners()) {
                closeDialog.setVisibility(View.VISIBLE);
            }
        }

        private void updateProgressUI(float fraction, long current, long total) {
            View rootView = ((AppUpdateDialog)d).getMyDialogRootView();
            if (rootView == null) {
                return;
            }
            ProgressBar progressBar = rootView.findViewById(R.id.progressbar_updown);
            TextView progressValue = rootView.findViewById(R.id.tv_download_progress_value);

            // Truncates the fraction to a whole percent: 0.456 becomes 45 and the text shows 45%.
            // At 100 or more the text switches to the download-complete message.
            int progress = (int)(fraction * 100);
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
            if (progressValue != null) {
                if (progress >= 100) {
                    progressValue.setText("下载完成，正在安装...");
                } else {
                    progressValue.setText(String.format("正在下载：%d%%...", progress));
                }
            }
        }


        /**
         * d must be assigned before createContentView runs, because that method casts d to store
         * the root view. Back presses and outside touches cannot cancel the dialog, so in this
         * code only the close button dismisses it.
         */
        public AppUpdateDialog create(AppUpdateEntity entity) {
            d = new AppUpdateDialog(b);
            d.setContentView(createContentView(entity));
            d.setCanceledOnTouchOutside(false);
            d.setCancelable(false);
            d.setGravity(Gravity.CENTER);
            d.create();
            return (AppUpdateDialog) d;
        }
    }
}
