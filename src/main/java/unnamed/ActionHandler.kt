package unnamed

import io.reactivex.subjects.Subject
import uicomponents.model.feeditem.ArticleClick

/**
 * Where a feed item reports its clicks: the screen subscribes to the subject.
 */
typealias ActionHandler = Subject<ArticleClick>
