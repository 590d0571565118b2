/*
 * Maps each PoolType ordinal to a case number from 1 to 3 for switch statements; any constant not
 * listed stays 0.
 */
package unnamed;

public abstract class PoolTypeMapping {
    public static final int[] $SwitchMap$unnamed$PoolType;

    static {
        int[] mapping = new int[PoolType.values().length];
        mapping[PoolType.UNRESTRICTED_POOL_SIZE.ordinal()] = 1;
        mapping[PoolType.RESTRICTED_POOL_SIZE.ordinal()] = 2;
        mapping[PoolType.SCHEDULED_POOL.ordinal()] = 3;
        $SwitchMap$unnamed$PoolType = mapping;
    }
}
