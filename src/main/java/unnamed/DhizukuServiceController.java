/*
 * Tracks whether the package of a fixed admin component is device owner or profile owner,
 * publishes that as shared state and acts on it. refreshOwnerState queries DevicePolicyManager,
 * stores a new OwnerState in the shared flow and reads it back through getState. When that state
 * reports ownership, the package is granted its own dangerous permissions and the daemon service
 * is started; otherwise the service is stopped.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import com.quararex.dhizuku.server.DaemonService;
import com.quararex.dhizuku.server.DhizukuDAReceiver;
import com.quararex.dhizuku.server.OwnerState;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.ArrayList;

public abstract class DhizukuServiceController {
    /**
     * Shared by every caller; it holds an OwnerState built with both flags false until the first
     * refresh replaces it.
     */
    public static final MutableStateFlow<OwnerState> stateHolder = StateFlowKt.MutableStateFlow(new OwnerState(false, false));
    public static final ComponentName adminComponent = new ComponentName("com.quararex.dhizuku", DhizukuDAReceiver.class.getName());

    public static OwnerState getState() {
        return stateHolder.getValue();
    }

    /**
     * Collects the package's requested permissions, keeps those whose base protection level is
     * dangerous, and asks the device policy manager to grant each one; a failed package lookup
     * yields an empty list, so nothing is granted.
     */
    public static void grantSelfPermissions(Context context, DevicePolicyManager devicePolicyManager, ComponentName componentName) {
        String[] requestedPermissions;
        try {
            // From API 33 the PackageInfoFlags overload is used; older releases use the int flag
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(componentName.getPackageName(), PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS));
                requestedPermissions = packageInfo.requestedPermissions;
            } else {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(componentName.getPackageName(), PackageManager.GET_PERMISSIONS);
                requestedPermissions = packageInfo.requestedPermissions;
            }
            if (requestedPermissions == null) {
                requestedPermissions = new String[0];
            }
        } catch (Exception ignored) {
            requestedPermissions = new String[0];
        }
        ArrayList<String> dangerousPermissions = new ArrayList<>();
        for (String permission : requestedPermissions) {
            boolean dangerous = false;
            // Null entries, and permissions whose info lookup throws, are treated as not dangerous
            // and skipped.
            if (permission != null) {
                PermissionInfo permissionInfo;
                try {
                    permissionInfo = context.getPackageManager().getPermissionInfo(permission, 0);
                } catch (Exception e) {
                    permissionInfo = null;
                }
                // The base protection level marks a dangerous (runtime) permission
                if (permissionInfo != null && (permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                    dangerous = true;
                }
            }
            if (dangerous) {
                dangerousPermissions.add(permission);
            }
        }
        for (String permission : dangerousPermissions) {
            // Each grant is tried on its own, so a failure for one permission is ignored and the
            // loop goes on with the rest.
            try {
                devicePolicyManager.setPermissionGrantState(componentName, componentName.getPackageName(), permission, DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void refreshOwnerState(Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Both checks use the package name of adminComponent, not the component itself.
        OwnerState ownerState = new OwnerState(devicePolicyManager.isDeviceOwnerApp(adminComponent.getPackageName()), devicePolicyManager.isProfileOwnerApp(adminComponent.getPackageName()));
        stateHolder.setValue(ownerState);
        if (getState().isOwner) {
            grantSelfPermissions(context, devicePolicyManager, adminComponent);
        }
        Intent intent = new Intent(context, DaemonService.class);
        if (getState().isOwner) {
            // From API 26 the service is started as a foreground service, since background service
            // starts are restricted there; older releases use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } else {
            context.stopService(intent);
        }
    }
}
