/*
 * Mutable filter rule filled from a JSON object by parseJson and checked by isInvalid. Name,
 * operator and data_type are required, and the other keys fall back to defaults. setValue and
 * setValueType read the operator, so parseJson sets the operator first: "today" forces the value
 * to 0 and "inTheNext" forces the value type to "relative_future".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterCondition {
    public String name;
    public boolean negate;
    public boolean caseSensitive;
    public Object value;
    public Object value1;
    public String valueType;
    public String operator;
    public String dataType;
    public String extractType;
    public String arrayFilterType;
    public boolean dynamicValue;
    public String dynamicAttributeType;

    public FilterCondition() { }

    public String getArrayFilterType() {
        return arrayFilterType;
    }

    public Boolean getCaseSensitive() {
        return caseSensitive;
    }

    public String getDataType() {
        return dataType;
    }

    public String getExtractType() {
        return extractType;
    }

    public Boolean getDynamicValue() {
        return dynamicValue;
    }

    public String getName() {
        return name;
    }

    public Boolean getNegate() {
        return negate;
    }

    public String getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }

    public Object getValue1() {
        return value1;
    }

    public String getValueType() {
        return valueType;
    }

    // Returns true when required fields or operator values are missing
    public boolean isInvalid() {
        if (operator == null || dataType == null || name == null) {
            return true;
        }
        // Trace: "between" with value 5 and no value1 gives true; "exists" with no value gives
        // false; any other operator with a null value gives true.
        if (operator.equals("exists") || value != null) {
            return operator.equals("between") && value1 == null;
        }
        return true;
    }

    public void parseJson(JSONObject filterConditionObject) throws JSONException {
        // getString throws JSONException when name, operator or data_type is absent, which can
        // leave the object partly filled.
        setName(filterConditionObject.getString("name"));
        // The operator must be set before setValue and setValueType, which call equals on it.
        setOperator(filterConditionObject.getString("operator"));
        setDataType(filterConditionObject.getString("data_type"));
        setExtractType(filterConditionObject.optString("extract_type"));
        setValueType(filterConditionObject.optString("value_type", "absolute"));
        setCaseSensitive(Boolean.valueOf(filterConditionObject.optBoolean("case_sensitive", false)));
        setNegate(Boolean.valueOf(filterConditionObject.optBoolean("negate", false)));
        setValue(filterConditionObject.opt("value"));
        setValue1(filterConditionObject.opt("value1"));
        // An absent key gives an empty string, which matches neither accepted value, so the field
        // keeps its previous value.
        setArrayFilterType(filterConditionObject.optString("array_filter_type"));
        setDynamicValue(Boolean.valueOf(filterConditionObject.optBoolean("is_dynamic_value", false)));
        // The dynamic attribute type is only replaced when the key exists, so a value from an
        // earlier parseJson survives otherwise.
        if (filterConditionObject.has("dynamic_attribute_type")) {
            setDynamicAttributeType(filterConditionObject.getString("dynamic_attribute_type"));
        }
    }

    public void setArrayFilterType(String arrayFilterType) {
        // Only "all_of" and "any_of" are stored; any other string is ignored, and a null argument
        // throws NullPointerException.
        if (arrayFilterType.equals("all_of")) {
            this.arrayFilterType = "all_of";
        }
        if (arrayFilterType.equals("any_of")) {
            this.arrayFilterType = "any_of";
        }
    }

    public void setCaseSensitive(Boolean caseSensitive) {
        // Unboxing a null Boolean throws NullPointerException, here and in the other Boolean
        // setters.
        this.caseSensitive = caseSensitive.booleanValue();
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDynamicAttributeType(String dynamicAttributeType) {
        this.dynamicAttributeType = dynamicAttributeType;
    }

    public void setExtractType(String extractType) {
        this.extractType = extractType;
    }

    public void setDynamicValue(Boolean dynamicValue) {
        this.dynamicValue = dynamicValue.booleanValue();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNegate(Boolean negate) {
        this.negate = negate.booleanValue();
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setValue(Object value) {
        // With the operator "today" the given value is discarded and Integer 0 is stored; the
        // operator must be non-null when this runs.
        this.value = this.operator.equals("today")? 0 : value;
    }

    public void setValue1(Object value1) {
        this.value1 = value1;
    }

    public void setValueType(String valueType) {
        // A null type falls back to "absolute", the same default parseJson uses.
        if (valueType == null) {
            valueType = "absolute";
        }
        // The operator "inTheNext" overrides whatever type was given.
        this.valueType = this.operator.equals("inTheNext")? "relative_future" : valueType;
    }

}
