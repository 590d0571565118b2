/*
 * A Kotlin Function1 that hands each Link to SectionedNewsFeedItemModelFactory.defaultLinkAction
 * and returns Unit, so it fits wherever a Link callback is expected.
 */
package unnamed;

import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import uicomponents.model.Link;

public final class LinkToSectionedItemMapper implements Function1<Link, Unit> {
    @Override
    public final Unit invoke(Link obj) {
        SectionedNewsFeedItemModelFactory.defaultLinkAction(obj);
        return Unit.INSTANCE;
    }
}
