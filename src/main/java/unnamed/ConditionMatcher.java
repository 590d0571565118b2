/*
 * Decides whether one property value satisfies a single filter condition. matches is the entry
 * point: it picks a routine by the condition's data type. That routine reads the operator and
 * condition values, wraps them and the property into operand objects, and hands them to a
 * comparator method chosen by operator name. matches then inverts the answer when the condition is
 * negated. All routines share the condition and time zone fields and rebuild their operands and
 * comparator on every call. An unknown data type or operator yields false before the negation
 * step.
 */
package unnamed;

import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds no state besides the two public fields, which callers may replace between calls; each
 * routine reads them afresh.
 */
public class ConditionMatcher {

  /**
   * Supplies everything the routines read: data type, operator, first and second values, case
   * flag, array filter type, value type, extract type and negation flag.
   */
  public FilterCondition condition;
  /**
   * Passed only to the date routines' operands and matchers; the string, number and boolean
   * routines never read it.
   */
  public TimeZone timeZone;

  public ConditionMatcher(FilterCondition condition, TimeZone timeZone) {
    this.condition = condition;
    this.timeZone = timeZone;
  }

  /**
   * Handles array_double properties. The second condition value is used only by between. Each
   * DoubleComparator method receives the array filter type and the negation flag besides the
   * operands.
   */
  public final boolean matchesDoubleArray(Object propertyValue) {
    Object conditionValue = condition.getValue();
    Object conditionValueSecond = condition.getValue1();
    String matchingOperator = condition.getOperator();
    String arrayFilterType = condition.getArrayFilterType();

    DoubleOperand value1 = new DoubleOperand(conditionValue);
    DoubleOperand value2 = new DoubleOperand(conditionValueSecond);
    DoubleOperand realProperty = new DoubleOperand(propertyValue);

    // When negated, the configured array filter type is replaced with all_of and the negation flag
    // also goes to the comparator; matches then inverts the returned value once more.
    Boolean notFilterIsTrue = condition.getNegate();
    if (notFilterIsTrue) {
      arrayFilterType = "all_of";
    }
    DoubleComparator doubleComparator = new DoubleComparator();

    // A null operator makes this String switch throw NullPointerException, as in the other
    // routines.
    switch (matchingOperator) {
      case "greaterThan":
        return doubleComparator.greaterThan(realProperty, value1, arrayFilterType, notFilterIsTrue);
      case "lessThan":
        return doubleComparator.lessThan(realProperty, value1, arrayFilterType, notFilterIsTrue);
      case "is":
        return doubleComparator.is(realProperty, value1, arrayFilterType, notFilterIsTrue);
      case "in":
        return doubleComparator.in(realProperty, value1, arrayFilterType, notFilterIsTrue);
      case "exists":
        // exists receives only the property, so the condition values, filter type and negation
        // flag play no part.
        return doubleComparator.exists(realProperty);
      case "between":
        return doubleComparator.between(realProperty, value1, value2, arrayFilterType, notFilterIsTrue);
    }

    // Reached for any other operator, e.g. "endsWith", which numeric arrays do not support.
    return false;
  }

  /**
   * Handles array_string properties the same way as matchesDoubleArray. It wraps both sides in
   * CaseInsensitiveValue with the condition's case flag and offers prefix, suffix and substring
   * tests instead of ordering.
   */
  public final boolean matchesStringArray(Object propertyValue) {
    boolean caseSensitive = condition.getCaseSensitive();
    condition.getValueType();
    Object conditionValue = condition.getValue();
    String operator = condition.getOperator();
    String filterType = condition.getArrayFilterType();

    // Property and condition get the same flag, so both sides are compared under one case rule.
    CaseInsensitiveValue value = new CaseInsensitiveValue(conditionValue, caseSensitive);
    CaseInsensitiveValue property = new CaseInsensitiveValue(propertyValue, caseSensitive);

    Boolean notIsTrue = condition.getNegate();
    // Same negation rule as numeric arrays: filter type forced to all_of, flag passed on to the
    // matcher.
    if (notIsTrue) {
      filterType = "all_of";
    }
    StringArrayMatcher matcher = new StringArrayMatcher();

    switch (operator) {
      case "startsWith":
        return matcher.startsWith(property, value, filterType, notIsTrue);
      case "contains":
        return matcher.contains(property, value, filterType, notIsTrue);
      case "is":
        return matcher.is(property, value, filterType, notIsTrue);
      case "in":
        return matcher.in(property, value, filterType, notIsTrue);
      case "endsWith":
        return matcher.endsWith(property, value, filterType, notIsTrue);
      case "exists":
        // Only the property is passed; operators such as "between" fall through to false.
        return matcher.exists(property);
    }

    return false;
  }

  /**
   * Serves both the bool and array_bool data types and supports only exists and is; any other
   * operator returns false.
   */
  public final boolean matchesBoolean(Object propertyValue) {
    Object expectedValue = condition.getValue();
    String operator = condition.getOperator();

    BoolOperand property = new BoolOperand(propertyValue);
    BoolOperand expected = new BoolOperand(expectedValue);
    EqualityMatcher comparator = new EqualityMatcherImpl();

    switch (operator) {
      case "exists":
        return comparator.exists(property);
      case "is":
        return comparator.matches(property, expected);
    }

    return false;
  }

  /**
   * Used for datetime conditions that name an extract type, which selects the calendar component
   * compared: day of month, month, date plus month, time of day or day of week. Each branch builds
   * a matcher with the time zone and three operands: the property, built with a trailing true
   * argument that the condition operands omit, and both condition values. The operator string goes
   * to the operands and the matcher, which decides how the second value is used.
   */
  public final boolean matchesDateUnit(Object propertyValue) throws JSONException {
    String extractType = condition.getExtractType();
    // The extract phrase is taken from the condition's value type.
    String extractPhrase = condition.getValueType();
    Object conditionValue = condition.getValue();
    Object conditionValueSecond = condition.getValue1();
    String operator = condition.getOperator();

    switch (extractType) {
      case "day_of_the_month":
        DayOfMonthMatcher dayMatcher = new DayOfMonthMatcher(timeZone);
        DayOfMonthOperand prop = new DayOfMonthOperand(propertyValue, extractPhrase, operator, timeZone, true);
        DayOfMonthOperand valueA = new DayOfMonthOperand(conditionValue, extractPhrase, operator, timeZone);
        DayOfMonthOperand valueB = new DayOfMonthOperand(conditionValueSecond, extractPhrase, operator, timeZone);
        return dayMatcher.match(operator, prop, valueA, valueB);
      case "month_of_the_year":
        DeviceTimeZone monthMatcher = new DeviceTimeZone(timeZone);
        MonthOfYearOperand month = new MonthOfYearOperand(propertyValue, extractPhrase, operator, timeZone, true);
        MonthOfYearOperand monthValueA = new MonthOfYearOperand(conditionValue, extractPhrase, operator, timeZone);
        MonthOfYearOperand monthValueB = new MonthOfYearOperand(conditionValueSecond, extractPhrase, operator, timeZone);
        return monthMatcher.match(operator, month, monthValueA, monthValueB);
      case "date_month_of_the_year":
        DateMonthMatcher dateMonthMatcher = new DateMonthMatcher(timeZone);
        DateMonthOperand combiProp = new DateMonthOperand(propertyValue, extractPhrase, operator, timeZone, true);
        DateMonthOperand dateMonthValueA = new DateMonthOperand(conditionValue, extractPhrase, operator, timeZone);
        DateMonthOperand dateMonthValueB = new DateMonthOperand(conditionValueSecond, extractPhrase, operator, timeZone);
        return dateMonthMatcher.match(operator, combiProp, dateMonthValueA, dateMonthValueB);
      case "time_of_the_day":
        TimeOfDayMatcher timeMatcher = new TimeOfDayMatcher(timeZone);
        TimeOfDayOperand time = new TimeOfDayOperand(propertyValue, extractPhrase, operator, timeZone, true);
        TimeOfDayOperand timeValueA = new TimeOfDayOperand(conditionValue, extractPhrase, operator, timeZone);
        TimeOfDayOperand timeValueB = new TimeOfDayOperand(conditionValueSecond, extractPhrase, operator, timeZone);
        return timeMatcher.match(operator, time, timeValueA, timeValueB);
      case "day_of_the_week":
        DayOfWeekMatcher dayOfWeekMatcher = new DayOfWeekMatcher(timeZone);
        DayOfWeekOperand day = new DayOfWeekOperand(propertyValue, extractPhrase, operator, timeZone, true);
        DayOfWeekOperand dayValueA = new DayOfWeekOperand(conditionValue, extractPhrase, operator, timeZone);
        DayOfWeekOperand dayValueB = new DayOfWeekOperand(conditionValueSecond, extractPhrase, operator, timeZone);
        return dayOfWeekMatcher.match(operator, day, dayValueA, dayValueB);
    }

    // An unknown extract type returns false.
    return false;
  }

  /**
   * Compares datetime properties as whole dates; matches uses it for array_datetime and for
   * datetime conditions with an empty extract type. The property operand gets a trailing true
   * argument and the condition operands do not. Some operators mark a condition operand relative
   * before calling the RelativeDateMatcher.
   */
  public final boolean matchesDatetimeArray(Object propertyValue) {
    String valueType = condition.getValueType();
    Object conditionValue = condition.getValue();
    Object conditionValueSecond = condition.getValue1();
    String operator = condition.getOperator();

    RelativeDateMatcher matcher = new RelativeDateMatcher(timeZone);

    DateOperand dateTimeValue = new DateOperand(propertyValue, valueType, operator, timeZone, true);
    DateOperand value1 = new DateOperand(conditionValue, valueType, operator, timeZone);
    DateOperand value2 = new DateOperand(conditionValueSecond, valueType, operator, timeZone);


    switch (operator) {
      case "on":
        return matcher.on(dateTimeValue, value1);
      case "before":
        // before and inTheNext mark the first value relative; after, on and inTheLast use it
        // unchanged.
        value1.setRelative(true);
        return matcher.before(dateTimeValue, value1);
      case "after":
        return matcher.after(dateTimeValue, value1);
      case "between":
        // For relative_past the first value is marked relative and the bounds swap places:
        // condition value A and second value B are passed as (B, A). For relative_future only the
        // second value is marked and the order stays (A, B). Any other value type passes both
        // bounds unchanged.
        if (valueType.equals("relative_past")) {
          value1.setRelative(true);
          return matcher.between(dateTimeValue, value2, value1);
        } else if (valueType.equals("relative_future")) {
          value2.setRelative(true);
        }

        return matcher.between(dateTimeValue, value1, value2);
      case "exists":
        return matcher.exists(dateTimeValue);
      case "inTheLast":
        return matcher.inTheLast(dateTimeValue, value1);
      case "inTheNext":
        value1.setRelative(true);
        return matcher.inTheNext(dateTimeValue, value1);
      // today runs the same check as on, against the first condition value.
      case "today":
        return matcher.on(dateTimeValue, value1);
    }

    return false;
  }

  /**
   * Compares scalar numbers through DoubleTypeOrdering; between hands both bounds to
   * matchesOrdering.
   */
  public final boolean matchesDouble(Object propertyValue) throws JSONException {
    Object conditionValue = condition.getValue();
    Object conditionValueSecond = condition.getValue1();
    String matchingOperator = condition.getOperator();

    DoubleTypeOrdering ordering = new DoubleTypeOrdering();

    NumberOperand property = new NumberOperand(propertyValue);
    NumberOperand value1 = new NumberOperand(conditionValue);
    NumberOperand value2 = new NumberOperand(conditionValueSecond);

    switch (matchingOperator) {
      case "greaterThan":
        return ordering.isGreater(property, value1);
      case "lessThan":
        return ordering.isLess(property, value1);
      case "is":
        return ordering.isEqual(property, value1);
      case "exists":
        return ordering.exists(property);
      case "between":
        return ordering.matchesOrdering(property, value1, value2);
      case "in":
        // in needs a JSON array of candidates; any other condition value gives false.
        if (!(conditionValue instanceof JSONArray)) {
          return false;
        }

        JSONArray conditionArrayIn = (JSONArray) conditionValue;
        boolean atLeastOneMatchesIn = false;
        // Stops at the first element equal to the property, so property 3 against [1, 3, 5]
        // returns true after two checks; an empty array leaves the result false.
        for (int i = 0; i < conditionArrayIn.length(); i++) {
          NumberOperand thisConditionVal = new NumberOperand(conditionArrayIn.get(i));
          atLeastOneMatchesIn = ordering.isEqual(property, thisConditionVal);

          if (atLeastOneMatchesIn) {
            break;
          }
        }

        return atLeastOneMatchesIn;
    }

    return false;
  }

  /**
   * Compares scalar strings with StringMatcher, both sides wrapped with the condition's case flag.
   * empty and exists look only at the property. The four list operators expect a JSON array and
   * wrap each element with the same case flag. They return true on the first element that passes,
   * and false for an empty array or a non-array value.
   */
  public final boolean matchesString(Object propertyValue) throws JSONException {
    boolean caseSensitive = condition.getCaseSensitive();
    Object conditionValue = condition.getValue();
    String matchingOperator = condition.getOperator();

    StringOperand property = new StringOperand(propertyValue, caseSensitive);
    // Built even for the list operators, whose loops create their own per-element operands
    // instead.
    StringOperand value1 = new StringOperand(conditionValue, caseSensitive);

    StringMatcher matcher = new StringMatcher();
    switch (matchingOperator) {
      case "contains":
        return matcher.contains(property, value1);
      case "startsWith":
        return matcher.startsWith(property, value1);
      case "is":
        return matcher.isEqual(property, value1);
      case "empty":
        return matcher.isEmpty(property);
      case "exists":
        return matcher.exists(property);
      case "in":
        if (!(conditionValue instanceof JSONArray)) {
          return false;
        }

        JSONArray conditionArray = (JSONArray) conditionValue;
        boolean atLeastOneMatches = false;
        // Example: property "b" against ["a", "b"] compares "a", then "b", and stops with true.
        for (int i = 0; i < conditionArray.length(); i++) {
          StringOperand thisConditionVal = new StringOperand(conditionArray.get(i), caseSensitive);
          atLeastOneMatches = matcher.isEqual(property, thisConditionVal);

          if (atLeastOneMatches) {
            break;
          }
        }

        return atLeastOneMatches;
      case "containsInTheFollowing":
        if (!(conditionValue instanceof JSONArray)) {
          return false;
        }

        JSONArray containsInTheFollowingCondition = (JSONArray) conditionValue;
        boolean atLeastOneContains = false;
        for (int i = 0; i < containsInTheFollowingCondition.length(); i++) {
          StringOperand thisConditionVal = new StringOperand(containsInTheFollowingCondition.get(i), caseSensitive);
          atLeastOneContains = matcher.contains(property, thisConditionVal);

          if (atLeastOneContains) {
            break;
          }
        }

        return atLeastOneContains;
      case "startsWithInTheFollowing":
        if (!(conditionValue instanceof JSONArray)) {
          return false;
        }

        JSONArray startsWithArray = (JSONArray) conditionValue;
        boolean atLeastOneStarts = false;
        for (int i = 0; i < startsWithArray.length(); i++) {
          StringOperand thisConditionVal = new StringOperand(startsWithArray.get(i), caseSensitive);
          atLeastOneStarts = matcher.startsWith(property, thisConditionVal);

          if (atLeastOneStarts) {
            break;
          }
        }

        return atLeastOneStarts;
      case "endsWithInTheFollowing":
        if (!(conditionValue instanceof JSONArray)) {
          return false;
        }
        JSONArray endsWithArray = (JSONArray) conditionValue;
        boolean atLeastOneEnds = false;
        for (int i = 0; i < endsWithArray.length(); i++) {
          StringOperand thisConditionVal = new StringOperand(endsWithArray.get(i), caseSensitive);
          atLeastOneEnds = matcher.endsWith(property, thisConditionVal);

          if (atLeastOneEnds) {
            break;
          }
        }

        return atLeastOneEnds;
      case "endsWith":
        return matcher.endsWith(property, value1);
    }

    return false;
  }

  /**
   * A null property skips every routine and counts as not matching, so a negated condition on a
   * null property returns true.
   */
  public boolean matches(Object propertyValue) throws JSONException {
    boolean conditionIsMet = false;

    if (propertyValue != null) {
      switch (condition.getDataType()) {
        case "array_string":
          conditionIsMet = matchesStringArray(propertyValue);
          break;
        case "array_datetime":
          conditionIsMet = matchesDatetimeArray(propertyValue);
          break;
        case "array_double":
          conditionIsMet = matchesDoubleArray(propertyValue);
          break;
        // array_bool uses the scalar boolean routine.
        case "array_bool":
          conditionIsMet = matchesBoolean(propertyValue);
          break;
        case "string":
          conditionIsMet = matchesString(propertyValue);
          break;
        case "double":
          conditionIsMet = matchesDouble(propertyValue);
          break;
        case "bool":
          conditionIsMet = matchesBoolean(propertyValue);
          break;
        case "datetime":
          // An empty extract type selects whole-date comparison; any other value selects
          // comparison by date component.
          if (condition.getExtractType().isEmpty()) {
            conditionIsMet = matchesDatetimeArray(propertyValue);
          } else {
            conditionIsMet = matchesDateUnit(propertyValue);
          }

          break;
      }
    }

    // Applied after every routine, including the array routines that already received the negation
    // flag.
    if (condition.getNegate()) {
      conditionIsMet = !conditionIsMet;
    }

    return conditionIsMet;
  }
}
