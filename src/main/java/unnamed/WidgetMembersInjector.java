package unnamed;

import com.calbevel.ink.metro.module.widget.ArticleGiftingViewModel;

import dagger.MembersInjector;

public abstract class WidgetMembersInjector implements MembersInjector {

	/**
	 * Writes the field directly with no check, so refreshScheduler must be visible from this
	 * package and may be set to null.
	 */
	public static void setWidgetField(ArticleGiftingViewModel instance, WidgetRefreshScheduler widget) {
		instance.refreshScheduler = widget;
	}
}
