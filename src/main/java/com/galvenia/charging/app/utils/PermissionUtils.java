/*
 * Requests runtime permissions and reports the outcome through PermissionListener. All permission
 * groups are flattened into one list. If every permission is already granted, the listener is told
 * at once. Otherwise a headless RequestFragment is added to the activity; it asks the system,
 * removes itself and reports success or failure.
 */
package com.galvenia.charging.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 运行时权限申请：已全部授予时直接成功，否则弹出系统申请，全部同意为成功，否则为失败
 */
public class PermissionUtils {

    public interface PermissionListener {
        void onSuccess(Context context);

        void onFailed(Context context);
    }

    /**
     * context must be a FragmentActivity, because the request fragment is attached through its
     * support fragment manager. An empty groups argument counts as already granted.
     */
    public static void applicationPermissions(Context context, PermissionListener listener, String[]... groups) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) {
            Collections.addAll(permissions, group);
        }
        if (isGranted(context, permissions)) {
            listener.onSuccess(context);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "PermissionUtils").commitAllowingStateLoss();
    }

    private static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 无界面的 Fragment，代所在的页面申请权限并接收结果
     */
    public static class RequestFragment extends Fragment {
        /**
         * These are set directly before the fragment is added and are not saved in its state, so
         * they are null after the fragment is recreated.
         */
        private String[] permissions;
        private PermissionListener listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // 页面重建后回调已不存在
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The request code is fixed because each fragment carries exactly one request.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Context context = requireActivity();
            // An empty result array, which the system gives when the request is interrupted,
            // counts as failure; otherwise every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself before notifying, so it never outlives its one request.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                listener.onSuccess(context);
            } else {
                listener.onFailed(context);
            }
        }
    }
}
