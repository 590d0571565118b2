// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.datatype;

/** A value compared by the SDK's condition evaluator (second accessor named as the app code implements it). */
public interface MOEDataType {
    Object getValue();

    Object a();
}
