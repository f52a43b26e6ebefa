/*
 * Captures the platform SDK level once, at class initialisation, in a mutable static field.
 */
package device;

import android.os.Build;

public final class Device {
    public static int sdkInt = Build.VERSION.SDK_INT;
}
