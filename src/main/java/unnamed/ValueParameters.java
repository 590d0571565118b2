/*
 * Pairs a possibly null value descriptor with a required list of parameter information. The
 * constructor stores the list reference as given.
 */
package unnamed;

import java.util.List;

public final class ValueParameters {
    public final ValueDescriptor descriptor;
    public final List parametersInfo;

    public final List getParametersInfo() {
        return this.parametersInfo;
    }

    public final ValueDescriptor getDescriptor() {
        return this.descriptor;
    }

    public ValueParameters(ValueDescriptor descriptor, List parametersInfo) {
        NullChecks.checkNotNullParameter(parametersInfo, "parametersInfo");
        this.descriptor = descriptor;
        this.parametersInfo = parametersInfo;
    }
}
