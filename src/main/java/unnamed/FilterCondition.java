package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter condition read from JSON. It holds the field name, the operator, the data type and one or
 * two operand values.
 */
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
        // Besides the required fields, a value is needed unless the operator is "exists".
        // "between" also needs value1.
        if (operator.equals("exists") || value != null) {
            return operator.equals("between") && value1 == null;
        }
        return true;
    }

    /**
     * Order matters: setValue and setValueType read the operator, so setOperator must run first. A
     * missing name, operator or data_type throws JSONException.
     */
    public void parseJson(JSONObject filterConditionObject) throws JSONException {
        setName(filterConditionObject.getString("name"));
        setOperator(filterConditionObject.getString("operator"));
        setDataType(filterConditionObject.getString("data_type"));
        setExtractType(filterConditionObject.optString("extract_type"));
        setValueType(filterConditionObject.optString("value_type", "absolute"));
        setCaseSensitive(Boolean.valueOf(filterConditionObject.optBoolean("case_sensitive", false)));
        setNegate(Boolean.valueOf(filterConditionObject.optBoolean("negate", false)));
        setValue(filterConditionObject.opt("value"));
        setValue1(filterConditionObject.opt("value1"));
        setArrayFilterType(filterConditionObject.optString("array_filter_type"));
        setDynamicValue(Boolean.valueOf(filterConditionObject.optBoolean("is_dynamic_value", false)));
        if (filterConditionObject.has("dynamic_attribute_type")) {
            setDynamicAttributeType(filterConditionObject.getString("dynamic_attribute_type"));
        }
    }

    public void setArrayFilterType(String str) {
        // Only "all_of" and "any_of" are kept. Any other string leaves the field unchanged.
        if (str.equals("all_of")) {
            this.arrayFilterType = "all_of";
        }
        if (str.equals("any_of")) {
            this.arrayFilterType = "any_of";
        }
    }

    public void setCaseSensitive(Boolean bool) {
        // Unboxes, so a null Boolean throws NullPointerException.
        this.caseSensitive = bool.booleanValue();
    }

    public void setDataType(String str) {
        this.dataType = str;
    }

    public void setDynamicAttributeType(String str) {
        this.dynamicAttributeType = str;
    }

    public void setExtractType(String str) {
        this.extractType = str;
    }

    public void setDynamicValue(Boolean bool) {
        this.dynamicValue = bool.booleanValue();
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setNegate(Boolean bool) {
        this.negate = bool.booleanValue();
    }

    public void setOperator(String str) {
        this.operator = str;
    }

    public void setValue(Object obj) {
        // The operator must already be set. For "today" the given value is replaced by 0.
        this.value = this.operator.equals("today")? 0 : obj;
    }

    public void setValue1(Object obj) {
        this.value1 = obj;
    }

    public void setValueType(String str) {
        // Null becomes "absolute", and the "inTheNext" operator always forces "relative_future".
        if (str == null) {
            str = "absolute";
        }
        this.valueType = this.operator.equals("inTheNext")? "relative_future" : str;
    }

}
