/*
 * Callable that inserts one entity through the dao's insertion adapter inside a database
 * transaction and returns UnitValue.INSTANCE.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class InsertEntityCallable implements Callable {
    public final AdConfigConverter dao;
    public final Entity2 entity;

    public InsertEntityCallable(AdConfigConverter pessimisticBudget, Entity2 budgetDto) {
        this.dao = pessimisticBudget;
        this.entity = budgetDto;
    }

    @Override
    public final Object call() {
        // setTransactionSuccessful is reached only when insert returns normally. endTransaction
        // runs in finally either way, so a throwing insert ends the transaction without marking it
        // successful, and the exception propagates.
        this.dao.database.beginTransaction();
        try {
            this.dao.insertionAdapter.insert(this.entity);
            this.dao.database.setTransactionSuccessful();
            return UnitValue.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
