package unnamed;

import android.view.View;

import androidx.activity.FullyDrawnReporterOwner;
import kotlin.jvm.internal.Intrinsics;

public abstract class FullyDrawnReporting {
    public static final void attachFullyDrawnReporter(View view, FullyDrawnReporterOwner fullyDrawnReporterOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(fullyDrawnReporterOwner, "fullyDrawnReporterOwner");
        // Stores the owner as a view tag under report_drawn, so it can be read back from the view.
        // A later call replaces the earlier owner.
        view.setTag(R.id.report_drawn, fullyDrawnReporterOwner);
    }
}
