package com.quararex.dhizuku.ui.page.settings.activate;

import android.app.admin.DeviceAdminInfo;

/**
 * Pairs a device admin with its enabled flag. equals and hashCode both use both fields, and
 * admin must be non-null or either one throws NullPointerException.
 */
public final class ActivateViewData {
    public final boolean enabled;
    public final DeviceAdminInfo admin;

    /**
     * Parameters come admin first, unlike the field order.
     */
    public ActivateViewData(DeviceAdminInfo admin, boolean enabled) {
        this.admin = admin;
        this.enabled = enabled;
    }

    /**
     * instanceof is false for null, so equals(null) returns false rather than throwing.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ActivateViewData)) {
            return false;
        }
        ActivateViewData other = (ActivateViewData) object;
        // Admin equality is whatever DeviceAdminInfo.equals decides.
        return this.admin.equals(other.admin) && this.enabled == other.enabled;
    }

    public final String toString() {
        // Produces, for example, "ActivateViewData(admin=..., enabled=true)".
        return "ActivateViewData(admin=" + this.admin + ", enabled=" + this.enabled + ')';
    }

    /**
     * false gives 1237, so the same admin disabled hashes to 10*31+1237 = 1547.
     */
    public final int hashCode() {
        // Example: admin hash 10 and enabled gives 10*31+1231 = 1541.
        return this.admin.hashCode() * 31 + Boolean.hashCode(this.enabled);
    }
}
