package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The accept-any check BaseCredentialsValidator.validate$default puts in when no check is given.
 */
public final class AcceptAnyValidator implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return BaseCredentialsValidator.acceptAnyLambda((String) obj);
    }
}
