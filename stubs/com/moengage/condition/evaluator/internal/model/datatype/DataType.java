// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.condition.evaluator.internal.model.datatype;

/** A value type of the SDK's condition evaluator. */
public interface DataType {
}
