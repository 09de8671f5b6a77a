package com.quararex.dhizuku.ui.page.settings.activate;

import android.app.admin.DeviceAdminInfo;

/**
 * Pairs a device admin with its enabled flag. equals and hashCode both use both fields, and
 * admin must be non-null or either one throws NullPointerException.
 */
public final class ActivateViewData {
    public final boolean enabled;
    public final DeviceAdminInfo admin;

    public ActivateViewData(DeviceAdminInfo deviceAdminInfo, boolean bl) {
        this.admin = deviceAdminInfo;
        this.enabled = bl;
    }

    public final boolean equals(Object object) {
        block6: {
            block5: {
                if (this != object) break block5;
                return true;
            }
            if (object instanceof ActivateViewData) {
                ActivateViewData other = (ActivateViewData)object;
                Object object2 = this.admin;
                object = other.admin;
                // Admin equality is whatever DeviceAdminInfo.equals decides.
                boolean bl = ((DeviceAdminInfo)object2).equals(object);
                if (bl && this.enabled == other.enabled) break block6;
            }
            return false;
        }
        return true;
    }

    public final String toString() {
        // Produces, for example, "ActivateViewData(admin=..., enabled=true)".
        StringBuilder stringBuilder = new StringBuilder("ActivateViewData(admin=");
        stringBuilder.append(this.admin);
        stringBuilder.append(", enabled=");
        stringBuilder.append(this.enabled);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public final int hashCode() {
        int n = this.admin.hashCode();
        boolean bl = this.enabled;
        // 1231 and 1237 match Boolean.hashCode for true and false. Example: admin hash 10 and
        // enabled gives 10*31+1231 = 1541.
        return n * 31 + (bl ? 1231 : 1237);
    }
}
