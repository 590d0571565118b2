/*
 * NavController subclass whose only overrides make P and Q final, passing their arguments straight
 * to NavController.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;

public class ReaderNavController extends NavController {

    public ReaderNavController(Context context) {
        super(context);
    }

    @Override
    public final void P(LifecycleOwner lifecycleOwner) {
        // Delegates directly to NavController.
        super.P(lifecycleOwner);
    }

    @Override
    public final void Q(ViewModelStorage viewModelStore) {
        // Delegates directly to NavController.
        super.Q(viewModelStore);
    }


}
