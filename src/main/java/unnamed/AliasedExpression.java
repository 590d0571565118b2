/*
 * Wraps an Expression under an alias: getName returns the stored name, z the alias, x always
 * ALIAS, d the wrapped expression itself, and b delegates to the wrapped expression's b.
 */
package unnamed;

import io.requery.query.Expression;

public class AliasedExpression<T> extends io.requery.query.a_2 {

    public final Expression<T> expression;
    public final String alias;
    public final String name;

    public AliasedExpression(Expression<T> expression, String alias) {
        // The name defaults to the wrapped expression's own name, read once at construction.
        this(expression, expression.getName(), alias);
    }

    public AliasedExpression(Expression<T> expression, String name, String alias) {
        this.expression = expression;
        this.alias = alias;
        this.name = name;
    }

    @Override
    public Class b() {
        return expression.b();
    }

    @Override
    public Expression d() {
        return expression;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ExpressionKind x() {
        return ExpressionKind.ALIAS;
    }

    @Override
    public String z() {
        return alias;
    }
}
