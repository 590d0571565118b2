/*
 * Builds a toolbar item that opens a given url, for a menu slot at a given position.
 * createPrivacyItem builds the item and lets the shared StateMachineUtils give it a default state.
 * It then fills that state's action with the open-uri action, passing the url as its "URI"
 * argument. Any failure is reported to ReaderManager and yields null, so callers must check for
 * null.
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
 * Builds the privacy policy item that SdkManager inserts into the settings menu: labelled with
 * the subscriptions config's privacy text, it opens the privacy url.
 */
public class PrivacyPolicyMenuBuilder {

    public final StateMachineUtils stateMachineUtils = new StateMachineUtils();
    public final Context context;

    public PrivacyPolicyMenuBuilder(Context context) {
        this.context = context;
    }

    public ToolbarItem createPrivacyItem(int displayPosition, String text, String url) {
        try {
            ToolbarItem item = new ToolbarItem(Action.ActionName.OPEN_URI.getConfigName(), "rgb(0, 0, 0)", null, text, Boolean.TRUE, null, null, null, null, null,
                    url, null, Boolean.FALSE, null, null, null, null);
            item.setType("webview");
            // The default state is made from the item and displayPosition. Its action is then
            // replaced, so that opening the item carries the url under the "URI" key.
            ConfigItemState state = stateMachineUtils.makeDefaultState(item, null, displayPosition);
            (state.action = new ActionConfig()).name = Action.ActionName.OPEN_URI.getConfigName();
            state.action.args = new HashMap<>();
            state.action.args.put("URI", url);
            item.setCurrentState(ConfigItemState.ConfigItemStateType.DEFAULT);
            return item;
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), e));
            return null;
        }
    }
}
