/*
 * Builds the toolbar item for the register-account action with two states. The default state
 * carries a REGISTER_ACCOUNT action, and an ACTIVE clone of it is relabelled "Delete account". The
 * current state is chosen by whether the reader's security manager reports the user as registered.
 * Any failure is reported to ReaderManager and yields null.
 */
package unnamed;

import android.content.Context;

import com.sollario.configlib.model.ToolbarItem;
import com.sollario.configlib.util.StateMachineUtils;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public class RegisterAccountItemFactory {

    public final StateMachineUtils stateMachineUtils;
    public final Context context;

    public RegisterAccountItemFactory(Context mContext) {
        // Kotlin's Intrinsics throws at construction when the context is null.
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
        this.stateMachineUtils = new StateMachineUtils();
    }

    public StateMachineUtils getStateMachineUtils() {
        return stateMachineUtils;
    }

    public ToolbarItem createRegisterAccountItem(int displayPosition) {
        try {
            ToolbarItem registerAccount = new ToolbarItem("registerAccount", "rgb(255, 255, 255)", null, "Register Account", Boolean.TRUE, null, null, null, null, null, null, null,
                    Boolean.TRUE, "rgb(153, 153, 153)", null, null, null);
            registerAccount.setType("registerAccount");
            // The action is attached before the clone, so the ACTIVE state is derived from a state
            // that already names the action.
            ConfigItemState state = this.getStateMachineUtils().makeDefaultState(registerAccount, null, displayPosition);
            (state.action = new ActionConfig()).name = Action.ActionName.REGISTER_ACCOUNT.getConfigName();
            ConfigItemState activeState = state.clone();
            activeState.label = "Delete account";

            HashMap<ConfigItemState.ConfigItemStateType, ConfigItemState> itemStates = registerAccount.getItemStates();
            // Without a state map, activeState is simply not stored.
            if (itemStates != null) {
                itemStates.put(ConfigItemState.ConfigItemStateType.ACTIVE, activeState);
            }

            if (ReaderManagerHolder.getReaderManager().getSecurityManager().isRegistered()) {
                registerAccount.setCurrentState(ConfigItemState.ConfigItemStateType.ACTIVE);
            } else {
                registerAccount.setCurrentState(ConfigItemState.ConfigItemStateType.DEFAULT);
            }
            return registerAccount;
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), e));
            return null;
        }
    }
}
