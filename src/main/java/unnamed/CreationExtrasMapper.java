/*
 * Maps its input to ViewModelFactories.create after a cast to CreationExtras. Any other input type
 * fails with ClassCastException.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

public final class CreationExtrasMapper implements Function1 {
    @Override
    public final Object invoke(Object input) {
        CreationExtras extras = (CreationExtras) input;
        return ViewModelFactories.create(extras);
    }
}
