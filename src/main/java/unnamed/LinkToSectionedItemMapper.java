package unnamed;

import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory;

import kotlin.jvm.functions.Function1;

import uicomponents.model.Link;

public final class LinkToSectionedItemMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // Non-Link input throws ClassCastException before defaultLinkAction is called.
        return SectionedNewsFeedItemModelFactory.defaultLinkAction((Link) obj);
    }
}
