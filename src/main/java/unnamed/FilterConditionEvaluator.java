/*
 * Decides whether a tracked event's attributes satisfy one campaign attribute filter. evaluate
 * looks up the filter's attribute, picks an Evaluator by the filter's value type, runs it, and
 * inverts the outcome when the filter is negated. Null attributes and a missing attribute skip
 * straight to fixed answers. Each step logs through Logger, with every message prefixed by the
 * tag.
 */
package unnamed;

import com.moengage.condition.evaluator.internal.evaluators.Evaluator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public final class FilterConditionEvaluator {
   public final CampaignAttributeFilter attributeFilter;
   public final String tag;

   public FilterConditionEvaluator(CampaignAttributeFilter campaignAttributeFilter) {
      Intrinsics.checkNotNullParameter(campaignAttributeFilter, "campaignAttributeFilter");
      this.attributeFilter = campaignAttributeFilter;
      this.tag = "ConditionEvaluator_FilterConditionEvaluator";
   }

   /**
    * These static accessors let the local message classes inside evaluate reach the filter and the
    * tag.
    */
   public static final CampaignAttributeFilter getAttributeFilter(FilterConditionEvaluator evaluator) {
      return evaluator.attributeFilter;
   }

   public static final String getTag(FilterConditionEvaluator evaluator) {
      return evaluator.tag;
   }

   public final boolean evaluate(Attributes attributes) {
      Logger log = Logger.INSTANCE;
      // Each message goes to the logger as a Function0 that builds its text only when invoked,
      // capturing whatever it prints.
      final class EvaluateMessage extends Lambda implements Function0 {
         final Attributes trackedEventAttributes;

         EvaluateMessage(Attributes trackedEventAttributes) {
            super(0);
            this.trackedEventAttributes = trackedEventAttributes;
         }

         @Override
         public final String invoke() {
            return FilterConditionEvaluator.getTag(FilterConditionEvaluator.this) + " evaluate(): " + this.trackedEventAttributes;
         }
      }
      Logger.log$default(log, null, null, new EvaluateMessage(attributes), 3, null);
      // With no attributes at all the answer is just the negate flag: a negated filter passes and
      // a plain one fails.
      if (attributes == null) {
         final class NullAttributesMessage extends Lambda implements Function0 {
            NullAttributesMessage() {
               super(0);
            }

            @Override
            public final String invoke() {
               return FilterConditionEvaluator.getTag(FilterConditionEvaluator.this) + " evaluate(): tracked attribute filter null with negate "
                     + FilterConditionEvaluator.getAttributeFilter(FilterConditionEvaluator.this).getNegate();
            }
         }
         Logger.log$default(log, null, null, new NullAttributesMessage(), 3, null);
         return this.attributeFilter.getNegate();
      } else {
         JsonElementValue jsonElementValue = (JsonElementValue)attributes.get(this.attributeFilter.getAttributeName());
         if (jsonElementValue == null) {
            final class MissingValueMessage extends Lambda implements Function0 {
               final FilterConditionEvaluator filter;

               MissingValueMessage(FilterConditionEvaluator filter) {
                  super(0);
                  this.filter = filter;
               }

               @Override
               public final String invoke() {
                  return FilterConditionEvaluator.getTag(this.filter) + " evaluate(): no value exist for " + FilterConditionEvaluator.getAttributeFilter(this.filter).getAttributeName();
               }
            }
            Logger.log$default(log, null, null, new MissingValueMessage(this), 3, null);
            // Only a negated EXISTS filter, in effect a not-exists check, passes when the value is
            // missing; operator EXISTS with negate false returns false, and any other operator
            // returns false whatever negate says.
            return this.attributeFilter.getOperator() == FilterOperator.EXISTS && this.attributeFilter.getNegate();
         } else {
            // Held in a BooleanRef so ResultMessage can read it; it stays false when the filter
            // has no value type, so a negated filter without a type then passes.
            BooleanRef isFilterSatisfied = new BooleanRef();
            ValueType valueType = this.attributeFilter.getValueType();
            if (valueType != null) {
               isFilterSatisfied.element = this.getEvaluator(valueType).a(this.attributeFilter, jsonElementValue);
            }

            final class ResultMessage extends Lambda implements Function0 {
               final BooleanRef isFilterSatisfied;

               ResultMessage(BooleanRef isFilterSatisfied) {
                  super(0);
                  this.isFilterSatisfied = isFilterSatisfied;
               }

               @Override
               public final String invoke() {
                  return FilterConditionEvaluator.getTag(FilterConditionEvaluator.this) + " evaluate(): isFilterSatisfied = " + this.isFilterSatisfied.element
                        + ", negate = " + FilterConditionEvaluator.getAttributeFilter(FilterConditionEvaluator.this).getNegate();
               }
            }
            Logger.log$default(log, null, null, new ResultMessage(isFilterSatisfied), 3, null);
            // Works like XOR with negate: satisfied true and negate true gives false, and
            // satisfied false with negate true gives true.
            return this.attributeFilter.getNegate() ? !isFilterSatisfied.element : isFilterSatisfied.element;
         }
      }
   }

   /**
    * Builds a fresh evaluator on every call; the switch throws NoWhenBranchMatchedException for
    * any value outside the six listed, and evaluate checks for a null type before calling.
    */
   public final Evaluator getEvaluator(ValueType valueType) {
      switch(valueType) {
      case STRING:
         return new StringEvaluator();
      case BOOL:
         return new BooleanEvaluator();
      case DOUBLE:
         return new DoubleEvaluator();
      case ARRAY_STRING:
         return new StringArrayEvaluator();
      case ARRAY_DOUBLE:
         return new DoubleArrayEvaluator();
      case DATE:
         return new DateEvaluator();
      default:
         throw new NoWhenBranchMatchedException();
      }
   }
}
