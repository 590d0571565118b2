/*
 * Mutable query builder that stores each part of a query (kind, selection, values, joins,
 * conditions, grouping, ordering, limits, alias) and exposes those parts through the many query
 * and element interfaces it implements. Chain methods such as putValue, t, r and m record a part
 * and return either this builder or a clause object tied to it. Collections are created on first
 * use, except conditions, which the constructor creates. get runs the stored QueryOperation
 * against the subquery if one is set, otherwise against this builder, and wrapOperation layers
 * result mapping onto that operation.
 */
package unnamed;

import io.requery.meta.Attribute;
import io.requery.meta.EntityModel;
import io.requery.meta.Type;
import io.requery.query.Aliasable;
import io.requery.query.Condition;
import io.requery.query.Deletion;
import io.requery.query.DistinctSelection;
import io.requery.query.Expression;
import io.requery.query.InsertInto;
import io.requery.query.Insertion;
import io.requery.query.JoinOn;
import io.requery.query.JoinWhereGroupByOrderBy;
import io.requery.query.Limit;
import io.requery.query.Offset;
import io.requery.query.Return;
import io.requery.query.Selectable;
import io.requery.query.Selection;
import io.requery.query.SetGroupByOrderByLimit;
import io.requery.query.SetHavingOrderByLimit;
import io.requery.query.Update;
import io.requery.query.WhereAndOr;
import io.requery.query.element.GroupByElement;
import io.requery.query.element.LimitedElement;
import io.requery.query.element.OrderByElement;
import io.requery.query.element.QueryOperation;
import io.requery.query.element.QueryWrapper;
import io.requery.query.element.SelectionElement;
import io.requery.query.element.SetOperationElement;
import io.requery.query.element.WhereElement;
import io.requery.util.function.Function;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import io.requery.query.SetOperation;
import kotlin.jvm.internal.Intrinsics;

public class  SqlQueryBuilder implements
        Selectable,
        Selection,
        DistinctSelection,
        Insertion,
        InsertInto,
        Deletion,
        Update,
        JoinWhereGroupByOrderBy,
        SetGroupByOrderByLimit,
        SetHavingOrderByLimit,
        Offset,
        Aliasable,
        Expression,
        QueryWrapper,
        SelectionElement,
        LimitedElement,
        OrderByElement,
        GroupByElement,
        SetOperationElement,
        WhereElement {

    /**
     * Set to VALUES whenever putValue, or setValue through it, records a value.
     */
    private InsertMode operationType;
    private SqlQueryBuilder nested;
    private final EntityModel model;
    private QuerySource source;
    private final StatementType queryType;
    private QueryOperation queryOperation;
    private SqlQueryBuilder subquery;
    private SqlQueryBuilder parent;
    private Set selectedTypes;
    private Set entityTypes;
    /**
     * Column-to-value map in insertion order; it stays null until the first putValue, and
     * getValues hides that null behind an empty map.
     */
    private Map values;
    private Set joins;

    private Set groupBy;
    private Set limitExpressions;
    private Set orderBy;
    private Set selection;
    private boolean distinct;

    private Set conditions;
    private String alias;
    private Integer returnLimit;
    private Integer offsetValue;

    public SqlQueryBuilder(StatementType queryType, EntityModel model, QueryOperation queryOperation) {
        // Rejects a null queryType; getEntityTypes switches on it and equals compares it by
        // identity.
        this.queryType = (StatementType) Intrinsics.checkNotNull(queryType);
        this.model = model;
        this.queryOperation = queryOperation;
        this.conditions = new LinkedHashSet();
    }

    /**
     * Finds the joined table name from the Type that model.c returns for the class. The join is
     * registered before it is returned, so later calls on it refine a clause that is already in
     * joins.
     */
    private JoinOn createJoin(Class<?> cls, JoinKind type) {
        String referenced = this.model.c(cls).getName();
        JoinClause join = new JoinClause(this, referenced, type);
        this.addJoin(join);
        return join;
    }

    private void addJoin(JoinClause join) {
        if (this.joins == null) {
            this.joins = new LinkedHashSet();
        }
        this.joins.add(join);
    }

    public Set getSelectedTypes() {
        return this.selectedTypes;
    }

    /**
     * Each call wraps whatever operation is current, so repeated calls nest, with the latest
     * outermost.
     */
    public SqlQueryBuilder wrapOperation(Function<?, ?> resultProcessor) {
        this.queryOperation = new MappedQueryOperation(resultProcessor, this.queryOperation);
        return this;
    }

    /**
     * Replaces selectedTypes but only adds to entityTypes, and because entityTypes is now
     * non-null, getEntityTypes returns it without deriving anything. For example, with classes
     * mapping to distinct types, setSelectedTypes(A, B) followed by setSelectedTypes(C) leaves
     * selectedTypes {C} and entityTypes {A, B, C}.
     */
    public SqlQueryBuilder setSelectedTypes(Class<?>... types) {
        this.selectedTypes = new LinkedHashSet();
        for (Class<?> type : types) {
            Type mappedType = this.model.c(type);
            this.selectedTypes.add(mappedType);
        }
        if (this.entityTypes == null) {
            this.entityTypes = new LinkedHashSet();
        }
        this.entityTypes.addAll(selectedTypes);
        return this;
    }

    /**
     * Derives the types only while entityTypes is null, and the result is then cached, so later
     * changes to the selection or values are not reflected. SELECT reads the selection, UPSERT,
     * INSERT and UPDATE read the value keys, and any other kind yields no types; the call also
     * overwrites selectedTypes.
     */
    public Set getEntityTypes() {
        if (this.entityTypes == null) {
            this.selectedTypes = new LinkedHashSet();
            Set expressions;
            switch (this.queryType) {
                case SELECT:
                    expressions = this.getSelection();
                    break;
                case UPSERT:
                case INSERT:
                case UPDATE:
                    expressions = this.values.keySet();
                    break;
                default:
                    expressions = Collections.EMPTY_SET;
                    break;
            }
            for (Expression expression : (Set<Expression>) expressions) {
                // An ExpressionAlias is replaced by its d() result before the Attribute check.
                if (expression instanceof ExpressionAlias) {
                    expression = ((ExpressionAlias) expression).d();
                }
                if (expression instanceof Attribute) {
                    Type type = ((Attribute) expression).i();
                    this.selectedTypes.add(type);
                }
            }
            // entityTypes ends up non-null even when no types were found, so later calls skip the
            // derivation.
            if (this.entityTypes == null) {
                this.entityTypes = new LinkedHashSet();
            }
            if (!this.selectedTypes.isEmpty()) {
                this.entityTypes.addAll(selectedTypes);
            }
        }
        return this.entityTypes;
    }

    public InsertMode getOperationType() {
        return this.operationType;
    }

    public Set getJoins() {
        return this.joins;
    }

    /**
     * Creates the set on first use; adding an expression that is already present has no effect.
     */
    public Limit addLimitExpression(Expression expression) {
        if (this.limitExpressions == null) {
            this.limitExpressions = new LinkedHashSet();
        }
        this.limitExpressions.add(expression);
        return this;
    }

    @Override
    public SqlQueryBuilder I() {
        return this;
    }

    @Override
    public Limit m(Expression... expressionArr) {
        if (this.limitExpressions == null) {
            this.limitExpressions = new LinkedHashSet();
        }
        // Does the same as addLimitExpression for several expressions at once, keeping their
        // order.
        this.limitExpressions.addAll(Arrays.asList(expressionArr));
        return this;
    }

    public StatementType getQueryType() {
        return this.queryType;
    }

    public SqlQueryBuilder setSelection(Set set) {
        this.selection = set;
        return this;
    }

    /**
     * Updates go through putValue, so they also mark the operation type as VALUES.
     */
    public Update setValue(Expression expression, Object obj) {
        this.putValue(expression, obj);
        return this;
    }

    public SqlQueryBuilder getNested() {
        return this.nested;
    }

    public Map getValues() {
        Map map = this.values;
        return map == null ? Collections.EMPTY_MAP : map;
    }

    public Insertion putValue(Expression expression, Object obj) {
        Intrinsics.checkNotNull(expression);
        if (this.values == null) {
            this.values = new LinkedHashMap();
        }
        // A repeated expression keeps its first position in the map but takes the new value.
        this.values.put(expression, obj);
        this.operationType = InsertMode.VALUES;

        return this;
    }

    @Override
    public Return X(int i) {
        // Stored boxed; it takes part in both equals and hashCode.
        this.returnLimit = i;
        return this;
    }

    @Override
    public QuerySource a() {
        return this.source;
    }

    @Override
    public Offset a0(int i) {
        this.offsetValue = i;
        return this;
    }

    @Override
    public Class<?> b() {
        return SqlQueryBuilder.class;
    }

    @Override
    public Set c() {
        return this.groupBy;
    }

    @Override
    public Expression d() {
        return null;
    }

    @Override
    public Set e() {
        return this.conditions;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SqlQueryBuilder)) {
            return false;
        }
        SqlQueryBuilder other = (SqlQueryBuilder) obj;
        return this.queryType == other.queryType &&
                this.distinct == other.distinct &&
                Intrinsics.areEqual(this.selection, other.selection) &&
                Intrinsics.areEqual(this.values, other.values) &&
                Intrinsics.areEqual(this.joins, other.joins) &&
                Intrinsics.areEqual(this.conditions, other.conditions) &&
                Intrinsics.areEqual(this.limitExpressions, other.limitExpressions) &&
                Intrinsics.areEqual(this.groupBy, other.groupBy) &&
                Intrinsics.areEqual(this.orderBy, other.orderBy) &&
                Intrinsics.areEqual(this.parent, other.parent) &&
                Intrinsics.areEqual(this.source, other.source) &&
                Intrinsics.areEqual(this.offsetValue, other.offsetValue) &&
                Intrinsics.areEqual(this.returnLimit, other.returnLimit);
    }

    @Override
    public SqlQueryBuilder g() {
        return this.parent;
    }

    @Override
    public Object get() {
        // queryOperation is read at call time, so any wrapOperation call made before get takes
        // effect.
        QueryOperation queryOperation = this.queryOperation;
        SqlQueryBuilder sqlQueryBuilder = this.subquery;
        if (sqlQueryBuilder == null) {
            sqlQueryBuilder = this;
        }
        return queryOperation.a(sqlQueryBuilder);
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public Integer getOffset() {
        return this.returnLimit;
    }

    @Override
    public Set getSelection() {
        return this.selection;
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares (it leaves out parent and source), so
        // equal builders still get equal hashes.
        return ObjectChecks.hash(this.queryType, this.distinct, this.selection, this.values, this.joins, this.conditions, this.limitExpressions, this.groupBy, this.orderBy, this.offsetValue, this.returnLimit);
    }

    @Override
    public Set n() {
        return this.limitExpressions;
    }

    @Override
    public boolean o() {
        return this.distinct;
    }

    @Override
    public Integer q() {
        return this.offsetValue;
    }

    @Override
    public JoinOn r(Class cls) {
        // Shorthand for an INNER join on the given entity class.
        return this.createJoin(cls, JoinKind.INNER);
    }

    @Override
    public WhereAndOr t(Condition condition) {
        if (this.conditions == null) {
            this.conditions = new LinkedHashSet();
        }
        // The first condition gets no operator and each later one gets AND, so t(c1) followed by
        // t(c2) gives clauses with null and AND. Each clause is added to conditions and returned
        // for chaining.
        BooleanOperator type = (this.conditions.size() > 0 ? BooleanOperator.AND : null);
        WhereClause where = new WhereClause(this, this.conditions, condition, type);
        this.conditions.add(where);
        return where;
    }

    @Override
    public SetOperation u() {
        return null;
    }

    @Override
    public Set v() {
        return this.orderBy;
    }

    @Override
    public ExpressionKind x() {
        return ExpressionKind.QUERY;
    }

    @Override
    public String z() {
        return this.alias;
    }
}
