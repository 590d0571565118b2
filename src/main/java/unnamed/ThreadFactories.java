/*
 * Builds named thread factories: ThreadNameBuilder combines the name and an optional suffix, and
 * NamedThreadFactory creates the factory from the result. The SDK-instance variant uses the
 * instance id as its suffix.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public abstract class ThreadFactories {

    public static final ThreadFactory createThreadFactory(String name, String suffix) {
        return NamedThreadFactory.Companion.create(ThreadNameBuilder.build(name, suffix));
    }

    public static ThreadFactory createThreadFactory(String name, String suffix, int mask, Object marker) {
        // When the 2 bit of mask is set, the suffix is replaced by null before delegating.
        return createThreadFactory(name, (mask & 2) != 0 ? null : suffix);
    }

    public static final ThreadFactory createThreadFactory(String name, SdkInstance sdkInstance) {
        NullChecks.checkParameter(sdkInstance, "sdkInstance");
        return createThreadFactory(name, sdkInstance.getInstanceId());
    }
}
