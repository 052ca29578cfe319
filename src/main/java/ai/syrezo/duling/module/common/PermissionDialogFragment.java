package ai.syrezo.duling.module.common;

import ai.syrezo.duling.R;
import ai.syrezo.duling.util.PermissionUtil;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Explains why the app needs some permissions before the system asks for them. "Allow" closes
 * the dialog and requests the permissions from the hosting activity with the given request code,
 * so the answer arrives in that activity's onRequestPermissionsResult. "Not now" closes it and
 * shows the cancel tip, if there is one.
 */
public class PermissionDialogFragment extends DialogFragment {

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_REQUEST_CODE = "request_code";
    private static final String KEY_CANCEL_TIP = "cancel_tip";

    /**
     * A dialog with the layout's default message and no permissions to request.
     */
    public static PermissionDialogFragment newInstance() {
        // Empty arguments: the layout's message stays, and "allow" only closes the dialog.
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * @param message     why the permissions are needed
     * @param permissions the permissions requested on "allow"
     * @param requestCode passed on to the activity's onRequestPermissionsResult
     * @param cancelTip   shown as a toast when the user says "not now" (empty: nothing shown)
     */
    public static PermissionDialogFragment newInstance(String message, String[] permissions,
                                                       int requestCode, String cancelTip) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        bundle.putStringArray(KEY_PERMISSIONS, permissions);
        bundle.putInt(KEY_REQUEST_CODE, requestCode);
        bundle.putString(KEY_CANCEL_TIP, cancelTip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, since the style must be set before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission, container, false);
        // Falls back to empty arguments, where permissions are null and the request code 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        String message = args.getString(KEY_MESSAGE);
        // Null or empty keeps the layout's default message.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) view.findViewById(R.id.tv_permission_message)).setText(message.trim());
        }
        view.findViewById(R.id.tv_permission_confirm).setOnClickListener(v -> {
            // Closed before the system prompt appears; the state-loss variant keeps a late click
            // from throwing.
            dismissAllowingStateLoss();
            requestFromActivity(args.getStringArray(KEY_PERMISSIONS), args.getInt(KEY_REQUEST_CODE));
        });
        view.findViewById(R.id.tv_permission_cancel).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            String cancelTip = args.getString(KEY_CANCEL_TIP);
            // getContext is checked because the fragment may already be detached.
            if (!TextUtils.isEmpty(cancelTip) && getContext() != null) {
                Toast.makeText(getContext(), cancelTip.trim(), Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }

    private void requestFromActivity(String[] permissions, int requestCode) {
        Activity activity = getActivity();
        // Nothing is requested without an activity or with no permissions, and the activity gets
        // no result.
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        PermissionUtil.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Shows the dialog even after the activity has saved its state (where show() would throw);
     * does nothing if this dialog is already shown.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // isAdded guards against adding the same fragment twice, which would throw.
        if (manager == null || isAdded()) {
            return;
        }
        // With state loss allowed, a dialog added after the state was saved is not restored when
        // the activity is recreated.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
