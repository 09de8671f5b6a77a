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

/**
 * Tracks whether the admin package is device or profile owner, and starts or stops the daemon
 * service to match.
 */
public abstract class DhizukuServiceController {
    /**
     * Both flags start false until refreshOwnerState runs.
     */
    public static final MutableStateFlow<OwnerState> stateHolder = StateFlowKt.MutableStateFlow(new OwnerState(false, false));
    public static final ComponentName adminComponent = new ComponentName("com.quararex.dhizuku", DhizukuDAReceiver.class.getName());

    public static OwnerState getState() {
        return stateHolder.getValue();
    }

    /**
     * Grants every dangerous permission the package requests. If the lookup fails, the list is
     * empty and nothing is granted.
     */
    public static void grantSelfPermissions(Context context, DevicePolicyManager devicePolicyManager, ComponentName componentName) {
        String[] requestedPermissions;
        try {
            // 4096 requests the permission list of the package
            if (Build.VERSION.SDK_INT >= 33) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(componentName.getPackageName(), PackageManager.PackageInfoFlags.of(4096L));
                requestedPermissions = packageInfo.requestedPermissions;
            } else {
                PackageInfo packageInfo2 = context.getPackageManager().getPackageInfo(componentName.getPackageName(), 4096);
                requestedPermissions = packageInfo2.requestedPermissions;
            }
            // The array is null when the package requests no permissions.
            if (requestedPermissions == null) {
                requestedPermissions = new String[0];
            }
        } catch (Exception ignored) {
            requestedPermissions = new String[0];
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (String it : requestedPermissions) {
            boolean dangerous = false;
            if (it != null) {
                PermissionInfo permissionInfo;
                try {
                    permissionInfo = context.getPackageManager().getPermissionInfo(it, 0);
                } catch (Exception e) {
                    permissionInfo = null;
                }
                // Base protection level 1 marks a dangerous (runtime) permission
                if (permissionInfo != null && (permissionInfo.protectionLevel & 15) == 1) {
                    dangerous = true;
                }
            }
            if (dangerous) {
                arrayList.add(it);
            }
        }
        // Each grant failure is swallowed, so one failing permission does not stop the rest.
        for (String next : arrayList) {
            try {
                // A grant state of 1 means granted.
                devicePolicyManager.setPermissionGrantState(componentName, componentName.getPackageName(), next, 1);
            } catch (Throwable th) {
            }
        }
    }

    public static void refreshOwnerState(Context context) {
        Object systemService = context.getSystemService("device_policy");
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) systemService;
        OwnerState ownerState = new OwnerState(devicePolicyManager.isDeviceOwnerApp(adminComponent.getPackageName()), devicePolicyManager.isProfileOwnerApp(adminComponent.getPackageName()));
        stateHolder.setValue(ownerState);
        // Permissions are granted before the daemon service is started.
        if (getState().isOwner) {
            grantSelfPermissions(context, devicePolicyManager, adminComponent);
        }
        Intent intent = new Intent(context, DaemonService.class);
        if (getState().isOwner) {
            int i = Build.VERSION.SDK_INT;
            // From API 26, starting a service from the background needs startForegroundService.
            if (i >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } else {
            // Losing ownership stops the service.
            context.stopService(intent);
        }
    }
}
