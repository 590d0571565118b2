/*
 * Looks up the ServiceInfo that the package manager holds for the ServiceHelper component in the
 * given context's package. The query flags combine the value from ServiceFlags with 128. The
 * lookup throws NameNotFoundException when the component is not found.
 */
package unnamed;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import androidx.annotation.DoNotInline;

public abstract class ServiceHelper extends Service {

    public static ServiceInfo getServiceInfo2(Context context) throws PackageManager.NameNotFoundException {
        // 512 and 128 share no bits, so the OR gives 640.
        int flags = ServiceFlags.getServiceFlags() | 128;
        ComponentName serviceComponentName = new ComponentName(context, ServiceHelper.class);
        return context.getPackageManager().getServiceInfo(serviceComponentName, flags);
    }

    public abstract static class ServiceFlags {
        @DoNotInline
        public static int getServiceFlags() {
            return 512;
        }
    }
}
