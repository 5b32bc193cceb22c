/*
 * Shares string-keyed integer flags through one instance, created on the first getInstance call
 * via the holder class. LaunchPresenter writes the flags with setFlag, and readers test them with
 * isEnabled.
 */
package app.flags;

import android.util.ArrayMap;

public class FeatureFlags {
    public ArrayMap<String, Integer> flags = new ArrayMap<>();

    public FeatureFlags() {
    }

    public static class InstanceHolder {
        public static final FeatureFlags INSTANCE = new FeatureFlags();
    }

    public static FeatureFlags getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** 只有值为1时视为开启 */
    public boolean isEnabled(String key) {
        Integer value = flags.get(key);
        // An unset key gives null, which reads as off. Checking null first also avoids unboxing a
        // null Integer.
        return value != null && value == 1;
    }

    public void setFlag(String key, int value) {
        flags.put(key, value);
    }
}
