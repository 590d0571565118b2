/*
 * Checks one tracked attribute, read as a double, against a campaign filter and returns whether it
 * matches. With no filter value, only the EXISTS operator matches. Otherwise the tracked value
 * goes into a DoubleComparator, and the operator picks the test: membership in an array, less
 * than, between value and value1, equal to, or greater than. Any other operator is logged and
 * yields false.
 */
package unnamed;

import com.moengage.condition.evaluator.internal.evaluators.Evaluator;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Evaluator for double type attributes/event attributes.
 */
public final class DoubleEvaluator
implements Evaluator {
    /**
     * Prefix used in every log message.
     */
    public final String tag = "ConditionEvaluator_DoubleEvaluator";

    @Override
    public boolean evaluate(CampaignFilter campaignAttributeFilter, JsonValue trackedEventAttributes) {
        Intrinsics.checkNotNullParameter(campaignAttributeFilter, "campaignAttributeFilter");
        Intrinsics.checkNotNullParameter(trackedEventAttributes, "trackedEventAttributes");
        EvaluatorLogger.log$default(EvaluatorLogger.INSTANCE, null, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return DoubleEvaluator.access$getTag$p(DoubleEvaluator.this) + " evaluate(): " + trackedEventAttributes;
            }
        }, 3, null);
        CampaignFilter filter = campaignAttributeFilter;
        // This check runs before the tracked value is converted, so a filter with no operand never
        // reads that value.
        if (filter.getValue() == null) {
            EvaluatorLogger.log$default(EvaluatorLogger.INSTANCE, null, null, new Function0<String>() {
                @Override
                public final String invoke() {
                    return DoubleEvaluator.access$getTag$p(DoubleEvaluator.this) + " evaluate(): filter value is null";
                }
            }, 3, null);
            boolean b = filter.getOperator() == FilterOperator.EXISTS;
            return b;
        }
        // The tracked value is converted once and shared by every branch. The conversion happens
        // before the operator is checked, so unsupported operators also read it.
        DoubleComparator comparator = new DoubleComparator(JsonValues.getDouble(JsonValues.getPrimitive(trackedEventAttributes)));
        switch (filter.getOperator()) {
            case IN:
                Iterator iterator = JsonValues.getArray(filter.getValue()).iterator();
                do {
                    // When no elements are left the result is false, so an empty array never
                    // matches.
                    if (iterator.hasNext()) continue;
                    return false;
                } while (JsonValues.getDouble(JsonValues.getPrimitive((JsonValue)iterator.next())) != comparator.getValue().doubleValue());
                return true;
            case LESS_THAN:
                return comparator.isLessThan(JsonValues.getDouble(JsonValues.getPrimitive(filter.getValue())));
            case BETWEEN: {
                // BETWEEN needs both bounds; without value1 it logs and returns false.
                if (filter.getValue1() == null) {
                    EvaluatorLogger.log$default(EvaluatorLogger.INSTANCE, null, null, new Function0<String>() {
                        @Override
                        public final String invoke() {
                            return DoubleEvaluator.access$getTag$p(DoubleEvaluator.this) + " evaluate(): value1 can't be null for between operator";
                        }
                    }, 3, null);
                    return false;
                }
                // value is passed as the first bound and value1 as the second. Whether the ends
                // are included is up to isBetween.
                return comparator.isBetween(JsonValues.getDouble(JsonValues.getPrimitive(filter.getValue())), JsonValues.getDouble(JsonValues.getPrimitive(filter.getValue1())));
            }
            case EQUAL_TO:
                return comparator.isEqualTo(JsonValues.getDouble(JsonValues.getPrimitive(filter.getValue())));
            case GREATER_THAN:
                return comparator.isGreaterThan(JsonValues.getDouble(JsonValues.getPrimitive(filter.getValue())));
            // Unmatched operators leave the switch and reach the unsupported log below. This
            // includes EXISTS when a value is present.
            default:
        }
        EvaluatorLogger.log$default(EvaluatorLogger.INSTANCE, null, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return DoubleEvaluator.access$getTag$p(DoubleEvaluator.this) + " evaluate(): operator not supported";
            }
        }, 3, null);
        return false;
    }

    /**
     * Static accessor through which the anonymous log builders read the tag.
     */
    public static final String access$getTag$p(DoubleEvaluator $this) {
        return $this.tag;
    }
}
