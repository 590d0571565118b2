/*
 * Captures a Room connection manager, one of its DriverWrappers and an SQL string, so all three
 * can be handed on as a no-argument Kotlin function. Each invoke passes them, in that order, to
 * the static DriverWrapper.a and returns its result unchanged.
 */
package unnamed;

import androidx.room.BaseRoomConnectionManager;

import kotlin.jvm.functions.Function0;

public final class DriverWrapperInvoker implements Function0 {
    public final BaseRoomConnectionManager connectionManager;
    public final BaseRoomConnectionManager.DriverWrapper driverWrapper;
    public final String sql;

    public DriverWrapperInvoker(
            BaseRoomConnectionManager baseRoomConnectionManager,
            BaseRoomConnectionManager.DriverWrapper driverWrapper,
            String sql) {
        this.connectionManager = baseRoomConnectionManager;
        this.driverWrapper = driverWrapper;
        this.sql = sql;
    }

    @Override
    public final Object invoke() {
        return BaseRoomConnectionManager.DriverWrapper.a(this.connectionManager, this.driverWrapper, this.sql);
    }
}
