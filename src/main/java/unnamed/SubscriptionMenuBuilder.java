/*
 * Both public builders go through createItem. It makes a black-coloured ToolbarItem typed by its
 * action and gives it a default state at the requested position through the shared
 * StateMachineUtils. It then attaches an OPEN_CUSTOM_VIEW action whose CUSTOM_VIEW argument is the
 * action string. Any failure is reported to ReaderManager and yields null.
 */
package unnamed;

import android.content.Context;

import com.sollario.configlib.model.ToolbarItem;
import com.sollario.configlib.util.StateMachineUtils;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;

/**
 * Builds the subscribe button and the subscription item that SdkManager inserts into the settings
 * menu. Each opens the custom view named after its action.
 */
public class SubscriptionMenuBuilder {

    public final StateMachineUtils stateMachineUtils = new StateMachineUtils();
    public final Context context;

    public SubscriptionMenuBuilder(Context context) {
        this.context = context;
    }

    public ToolbarItem createSubscribeButton(int displayPosition) {
        // Passed with isButton true. Its action and label are both "Subscribe", so it opens the
        // custom view named "Subscribe".
        return createItem("Subscribe", "Subscribe", Boolean.TRUE, displayPosition);
    }

    public ToolbarItem createSubscriptionItem(int displayPosition) {
        // Passed with isButton false. The custom view it opens is the lowercase action
        // "subscription", which differs from its capitalised label.
        return createItem("subscription", "Subscription", Boolean.FALSE, displayPosition);
    }

    private ToolbarItem createItem(String action, String label, Boolean isButton, int displayPosition) {
        try {
            ToolbarItem item = new ToolbarItem(action, "rgb(0, 0, 0)", null, label, Boolean.TRUE, null, null, null, null, null, null, null,
                    isButton, null, null, null, null);
            item.setType(action);
            ConfigItemState state = stateMachineUtils.makeDefaultState(item, null, displayPosition);
            (state.action = new ActionConfig()).name = Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName();
            state.action.args = new HashMap<>();
            state.action.args.put("CUSTOM_VIEW", action);
            item.setCurrentState(ConfigItemState.ConfigItemStateType.DEFAULT);
            return item;
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), e));
            return null;
        }
    }
}
