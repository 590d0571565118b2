package unnamed;

/**
 * Switch lookup table from pool type ordinals to case indexes.
 */
public abstract class PoolTypeOrdinalMap {
	public static final int[] $SwitchMap$unnamed$PoolType;

	static {
		// Sized by the enum count. Any constant not listed maps to 0, which the switch treats as
		// its default.
		int[] ordinals = new int[PoolType.values().length];
		ordinals[PoolType.UNRESTRICTED_POOL_SIZE.ordinal()] = 1;
		ordinals[PoolType.RESTRICTED_POOL_SIZE.ordinal()] = 2;
		ordinals[PoolType.SCHEDULED_POOL.ordinal()] = 3;
		$SwitchMap$unnamed$PoolType = ordinals;
	}
}
