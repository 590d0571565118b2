/*
 * Adds one text context-menu entry per activity that handles process-text, framed by separators,
 * and launches the chosen activity with the text. addProcessTextItems does nothing unless the
 * feature flag is on, x.g(selection) is false and the text is non-empty. Each entry's click runs
 * onProcessTextItemClick, which launches through ProcessTextSupport and then closes the menu
 * session.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;

import java.util.List;
import androidx.compose.foundation.text.contextmenu.data.ProcessTextKey;

public abstract class ProcessTextMenu {
    public static final void addProcessTextItems(ContextMenuBuilder builder, Context context, boolean editable, CharSequence charSequence, long selection) {
        if (FoundationFlags.processTextEnabled && !androidx.compose.ui.text.x.g(selection)) {
            if (charSequence.length() != 0) {
                PackageManager packageManager = context.getPackageManager();
                List activities = ProcessTextSupport.INSTANCE.queryProcessTextActivities(context);
                // With no matching activities nothing is added, not even separators.
                if (!activities.isEmpty()) {
                    builder.separator();
                    int size = activities.size();
                    for (int i = 0; i < size; i++) {
                        ResolveInfo resolveInfo = (ResolveInfo) activities.get(i);
                        // The loop index becomes each entry's ProcessTextKey, so keys are unique
                        // within one call; the label comes from the activity's loadLabel.
                        ContextMenuItems.addItem(builder, new ProcessTextKey(i), resolveInfo.loadLabel(packageManager).toString(), 0,
                                session -> onProcessTextItemClick(context, resolveInfo, editable, charSequence, selection, session), 4, null);
                    }
                    builder.separator();
                }
            }
        }
    }

    public static final KotlinUnit onProcessTextItemClick(Context context, ResolveInfo resolveInfo, boolean editable,
            CharSequence charSequence, long selection, TextContextMenuSession session) {
        ProcessTextSupport.INSTANCE.launcher().launch(context, resolveInfo, editable, charSequence,
                androidx.compose.ui.text.x.b(selection));
        // The session is closed only after launch returns, so the menu stays open while the
        // activity is started.
        session.close();
        return KotlinUnit.INSTANCE;
    }
}
