/*
 * Requests runtime permissions for a Fragment. If all of them are already granted, the listener
 * fires at once. Otherwise a PermissionWindow explaining their use is shown at the top, and an
 * invisible RequestFragment child is added to make the request. Its result closes the window,
 * removes the child and calls onConsent or onReject. On rejection it also offers a dialog that
 * opens the app's settings page from the caller's fragment.
 */
package com.sg.cyreto.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sg.cyreto.base.BaseApplication;
import com.sg.cyreto.dialog.PermissionTipDialog;
import com.sg.cyreto.dialog.PermissionWindow;

import java.util.Arrays;
import java.util.List;

/**
 * 权限申请：申请时在顶部说明用途，被拒绝时提示去设置页开启（返回时 requestCode 为 9001）
 */
public class PermissionUtil {
    public static final String[] LocationPermission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String LocationPermissionDescribe = "位置信息";
    /**
     * Manufacturer names in lowercase, matched against Build.MANUFACTURER after it is lowercased
     * the same way.
     */
    private static final List<String> DEEP_CUSTOMIZATION = Arrays.asList("huawei", "honor", "xiaomi", "oppo", "vivo", "meizu");

    public interface OnGrantedListener {
        void onConsent();

        void onReject();
    }

    /**
     * 默认什么都不做，按需重写
     */
    public static class OnGrantedListenerRealize implements OnGrantedListener {
        @Override
        public void onConsent() {
        }

        @Override
        public void onReject() {
        }
    }

    public static void requestPermission(Fragment fragment, String describe, String[] permissions, OnGrantedListener listener) {
        // Nothing is shown and no child fragment is added when every permission is already
        // granted.
        if (isAllAccredit(fragment.requireContext(), permissions)) {
            listener.onConsent();
            return;
        }
        PermissionWindow window = new PermissionWindow(fragment.requireContext());
        window.setTitle("“" + describe + "”权限使用说明");
        window.setContent("授权后才能使用当前页面的功能，拒绝不影响其他功能的使用");
        // posted, so that it waits until the page's window is attached
        View decor = fragment.requireActivity().getWindow().getDecorView();
        decor.post(() -> window.showAtLocation(decor, Gravity.TOP | Gravity.START, 0, 0));
        // The child fragment carries the caller's data and makes the request itself in onCreate,
        // after the transaction commits.
        RequestFragment request = new RequestFragment();
        request.target = fragment;
        request.describe = describe;
        request.permissions = permissions;
        request.listener = listener;
        request.window = window;
        fragment.getChildFragmentManager().beginTransaction().add(request, "permission").commit();
    }

    /**
     * 已有定位权限时直接执行，不再询问
     */
    public static void jumpAwardLocationPermission(Runnable callback) {
        // Unlike requestPermission, this never asks. Without both location permissions the
        // callback simply does not run.
        if (isAllAccredit(BaseApplication.getContext(), LocationPermission)) {
            callback.run();
        }
    }

    public static boolean isAllAccredit(Context context, String[] permissions) {
        // An empty array returns true, since no permission is found missing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 深度定制的系统（国内厂商）要求未授权前不收集位置信息
     */
    public static boolean isDeepCustomizationSystem() {
        return DEEP_CUSTOMIZATION.contains(Build.MANUFACTURER.toLowerCase());
    }

    /**
     * 不可见的子 Fragment，代替调用方接收权限申请结果
     */
    public static class RequestFragment extends Fragment {
        private Fragment target;
        private String describe;
        private String[] permissions;
        private OnGrantedListener listener;
        private PermissionWindow window;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 9002 is the request code. onRequestPermissionsResult does not check it and rechecks
            // the grants itself.
            requestPermissions(permissions, 9002);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            window.dismiss();
            getParentFragmentManager().beginTransaction().remove(this).commit();
            // Decides from the current grant state of the stored permissions rather than from
            // grantResults. For example, granting only one of the two location permissions counts
            // as rejection.
            if (isAllAccredit(target.requireContext(), this.permissions)) {
                listener.onConsent();
                return;
            }
            listener.onReject();
            new PermissionTipDialog(target.requireContext(), describe).setListener(new PermissionTipDialog.DialogListener() {
                @Override
                public void onConfirm(PermissionTipDialog dialog) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", target.requireContext().getPackageName(), null));
                    // Started from the target fragment, so its onActivityResult receives
                    // requestCode 9001 when the user returns from settings.
                    target.startActivityForResult(intent, 9001);
                }

                @Override
                public void onCancel(PermissionTipDialog dialog) {
                }
            }).show();
        }
    }
}
