package unnamed;

import com.calbevel.ink.metro.module.widget.WidgetReceiverBase;

import dagger.MembersInjector;

public abstract class WidgetMembersInjector implements MembersInjector {

	/**
	 * Writes the field directly with no check, so scheduler must be visible from this
	 * package and may be set to null.
	 */
	public static void setWidgetField(WidgetReceiverBase instance, WidgetRefreshScheduler widget) {
		instance.scheduler = widget;
	}
}
