/*
 * Decides whether tracked event attributes satisfy a campaign filter condition made of nested
 * filter groups. evaluate walks the condition's "filters" list and combines the results by the
 * condition's own "filter_operator". Entries that are themselves groups go to evaluateFilters.
 * That method either calls evaluate again on the same attributes or, when the entry names a
 * "data_type", runs evaluate once per element of the named attribute. The two methods call each
 * other once per nested level, and each step is logged through Logger with logTag as prefix.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

public final class ConditionEvaluator {

    public final String logTag = "ConditionEvaluator_ConditionEvaluator";

    /**
     * Returns true when "filters" is missing, when the list is empty, or when the combination
     * succeeds; any exception thrown while reading or decoding gives false instead.
     */
    public final boolean evaluate(Attributes campaignFilterCondition, Attributes trackedEventAttributes) {
        Intrinsics.checkNotNullParameter(campaignFilterCondition, "campaignFilterCondition");
        Intrinsics.checkNotNullParameter(trackedEventAttributes, "trackedEventAttributes");

        Logger.logDefault$default(Logger.INSTANCE, null, null, new Function0() {
            public final String invoke() {
                return ConditionEvaluator.this.logTag + " evaluate(): campaignFilterCondition = " + campaignFilterCondition + ", trackedEventAttributes = " + trackedEventAttributes;
            }
        }, 3, null);

        try {
            JsonElementValue element = (JsonElementValue) campaignFilterCondition.get("filters");
            // Only a present "filters" entry is converted; a missing one leaves filtersArray null
            // and leads to the unconditional true further down.
            CampaignList filtersArray = element != null ? JsonHelpers.toCampaignList(element) : null;
            if(filtersArray != null) {
                // A mutable holder rather than a local boolean, because the final log lambda
                // captures it and Java only lets anonymous classes capture effectively final
                // locals.
                BooleanHolder isFilterSatisfied = new BooleanHolder();
                Iterator<JsonElementValue> it = filtersArray.iterator();
                while (it.hasNext()) {
                    Attributes filter = JsonHelpers.toAttributes(it.next());
                    // Reset to null on each pass, so when the condition has no operator neither
                    // short-circuit below can fire.
                    String obj = null;
                    // Entries carrying their own filter_operator go through evaluateFilters; the rest are decoded as single filters
                    isFilterSatisfied.element = !filter.containsKey("filter_operator")
                            ? new FilterEvaluator((FilterCondition) JsonTreeDecoding.decode(FilterCondition.Companion.serializer(), filter)).evaluate(trackedEventAttributes)
                            : evaluateFilters(filter, trackedEventAttributes);
                    // The operator comes from the outer condition, not from the entry, and is read
                    // again on every pass; element is reused here as scratch.
                    element = (JsonElementValue) campaignFilterCondition.get("filter_operator");
                    if (element != null) {
                        JsonPrimitiveValue primitive = JsonHelpers.toPrimitive(element);
                        if (primitive != null) {
                            obj = primitive.getContent();
                        }
                    }

                    // OR stops at the first satisfied filter, AND at the first failing one
                    if(Intrinsics.areEqual(obj, FilterOperator.OR.getValue()) && isFilterSatisfied.element) {
                        Logger.logDefault$default(Logger.INSTANCE, null, null, new Function0() {
                            public final String invoke() {
                                return ConditionEvaluator.this.logTag + " evaluate(): success for OR condition";
                            }
                        }, 3, null);

                        return true;
                    }

                    if(Intrinsics.areEqual(obj, FilterOperator.AND.getValue()) && !isFilterSatisfied.element) {
                        Logger.logDefault$default(Logger.INSTANCE, null, null, new Function0() {
                            public final String invoke() {
                                return ConditionEvaluator.this.logTag + " evaluate(): Failure for AND condition";
                            }
                        }, 3, null);

                        return false;
                    }
                }

                Logger.logDefault$default(Logger.INSTANCE, null, null, new Function0() {
                    public final String invoke() {
                        return ConditionEvaluator.this.logTag + " evaluate(): evaluation success? " + (filtersArray.size() == 0 || isFilterSatisfied.element);
                    }
                }, 3, null);

                // Without an early return, the last filter's result decides. With no recognised
                // operator, the results true then false give false; with OR and every filter false
                // the result is also false; an empty list gives true.
                return filtersArray.size() == 0 || isFilterSatisfied.element;
            }

            Logger.logDefault$default(Logger.INSTANCE, null, null, new Function0() {
                public final String invoke() {
                    return ConditionEvaluator.this.logTag + " evaluate(): no campaign filter available";
                }
            }, 3, null);

            return true;
        } catch(Throwable e) {
            Logger.INSTANCE.log$common_analytics_release(LogLevel.ERROR, e, new Function0() {
                public final String invoke() {
                    return ConditionEvaluator.this.logTag + " evaluate(): ";
                }
            });

            return false;
        }
    }

    /**
     * Handles one filter entry that carries its own operator. With "data_type", the entry's
     * "filters" are checked against each element of the attribute named by "name", and the first
     * element that passes is enough. Without it, the entry is checked against the whole attribute
     * set.
     */
    public final boolean evaluateFilters(Attributes campaignFilter, Attributes trackedEventAttribute)  {
        Logger.logDefault$default(Logger.INSTANCE, null, null, new Function0() {
            public final String invoke() {
                return ConditionEvaluator.this.logTag + " evaluateFilters(): campaignFilter = " + campaignFilter + ", trackedEventAttribute = " + trackedEventAttribute;
            }
        }, 3, null);

        if (campaignFilter.containsKey("data_type")) {
            JsonElementValue element = (JsonElementValue) campaignFilter.get("data_type");
            String dataType = null;
            if(element != null) {
                JsonPrimitiveValue primitive = JsonHelpers.toPrimitive(element);
                if(primitive != null) {
                    dataType = primitive.getContent();
                }
            }
            JsonElementValue element1 = (JsonElementValue) campaignFilter.get("name");
            String eventKey = null;
            if(element1 != null) {
                JsonPrimitiveValue primitive = JsonHelpers.toPrimitive(element1);
                if(primitive != null) {
                    eventKey = primitive.getContent();
                }
            }
            // An "object" attribute is wrapped into a one-element list; otherwise the attribute is read as a list
            CampaignList filtersArray = new CampaignList(ListFactories.createArrayList());
            // When the named attribute is absent, the list stays empty and the loop below returns
            // false at once.
            if(trackedEventAttribute.containsKey(eventKey)) {
                if(Intrinsics.areEqual(dataType, "object")) {
                    element = (JsonElementValue) trackedEventAttribute.get(eventKey);
                    Attributes obj = element != null ? JsonHelpers.toAttributes(element) : null;
                    if (obj != null) {
                        filtersArray = new CampaignList(CollectionsKt2.plus(filtersArray, obj));
                    }
                } else {
                    element = (JsonElementValue) trackedEventAttribute.get(eventKey);
                    if (element != null) {
                        filtersArray = JsonHelpers.toCampaignList(element);
                    }
                }
            }

            // Iterates over a list copy of the elements. Each element is converted to Attributes
            // and passed to evaluate with the same filter, so the element stands in for the
            // tracked attributes.
            Iterator<JsonElementValue> it = (new CampaignList(CollectionsKt2.toList(filtersArray))).iterator();

            // The check comes before each evaluation, so an empty list fails without calling
            // evaluate; the loop ends with true at the first element that satisfies the filter.
            do {
                if(!it.hasNext()) {
                    Logger.logDefault$default(Logger.INSTANCE, null, null, new Function0() {
                        public final String invoke() {
                            return ConditionEvaluator.this.logTag + " evaluateFilters(): failed, no matching attribute";
                        }
                    }, 3, null);

                    return false;
                }
            } while(!this.evaluate(campaignFilter, JsonHelpers.toAttributes(it.next())));

            Logger.logDefault$default(Logger.INSTANCE, null, null, new Function0() {
                public final String invoke() {
                    return ConditionEvaluator.this.logTag + " evaluateFilters(): success";
                }
            }, 3, null);

            return true;
        } else {
            // Recurses with the whole attribute set, so a nested group without a data type reads
            // the same event fields as its parent.
            return evaluate(campaignFilter, trackedEventAttribute);
        }
    }

}
