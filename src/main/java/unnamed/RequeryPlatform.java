/*
 * Supplies fixed requery Platform answers. Each generator and column definition is created once
 * per instance, and every call returns that same object. The boolean queries return constants: d()
 * answers false and the others answer true. The class is not final, so a subclass can override any
 * of these answers.
 */
package unnamed;

import io.requery.sql.GeneratedColumnDefinition;
import io.requery.sql.Mapping;
import io.requery.sql.Platform;
import io.requery.sql.VersionColumnDefinition;
import io.requery.sql.gen.Generator;

public class RequeryPlatform implements Platform {

    private final GeneratedColumnDefinition generatedColumnDefinition = new IdentityColumn();

    /**
     * Declared as SqlGenerator but returned through b() as a plain Generator.
     */
    private final SqlGenerator generator = new DefaultSqlGenerator();

    private final VersionColumnDefinition versionColumnDefinition = new DefaultVersionColumn();

    private final Generator statementGenerator = new StatementGenerator();

    private final Generator clauseGenerator = new ClauseGenerator();

    @Override
    public GeneratedColumnDefinition a() {
        return this.generatedColumnDefinition;
    }

    @Override
    public Generator b() {
        return this.generator;
    }

    @Override
    public VersionColumnDefinition c() {
        return this.versionColumnDefinition;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public Generator f() {
        return this.clauseGenerator;
    }

    @Override
    public boolean g() {
        return true;
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public boolean i() {
        return true;
    }

    /**
     * Leaves the given mapping as it is.
     */
    @Override
    public void j(Mapping mapping) {
    }

    @Override
    public Generator k() {
        return this.statementGenerator;
    }

    @Override
    public boolean l() {
        return true;
    }

    @Override
    public String toString() {
        // Because of getClass(), a subclass reports its own simple name.
        return getClass().getSimpleName();
    }
}
