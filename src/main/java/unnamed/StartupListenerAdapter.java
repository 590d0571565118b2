/*
 * Adapts the reader startup callback by forwarding its success flag, together with the stored init
 * helper, to InitHelper's static a method.
 */
package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.timessdk.sdk.manager.InitHelper;

public final class StartupListenerAdapter implements ReaderManager.StartupListener {

    public final InitHelper helper;

    public StartupListenerAdapter(InitHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void a(boolean success) {
        InitHelper.a(helper, success);
    }
}
