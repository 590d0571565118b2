/*
 * Turns a fetched feed into a page collection and hands it to the edition listener, or sends
 * failures to the manager's error handler. The feed's id is set to the request's content id before
 * parsing. Template display types use the reader manager's template parser, with extras carrying
 * the cache key, file name and content directory. Other types use an EditionParser built on the
 * feed. The parser manager returns the parsed collection directly, and it is passed straight on.
 */
package com.sollario.reader_sdk.component.content;

import android.os.Bundle;
import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import unnamed.BaseParser;
import unnamed.EditionParser;

public class FeedLoadedListener implements IContentManager.IContentListener {
    final PageCollection dbEdition;
    final EditionAddListener editionAddListener;
    final IContentManager.IContentListener editionListener;

    public FeedLoadedListener(EditionAddListener editionAddListener, PageCollection dbEdition, IContentManager.IContentListener editionListener) {
        this.editionAddListener = editionAddListener;
        this.dbEdition = dbEdition;
        this.editionListener = editionListener;
    }

    @Override
    public void deliverContent(IContent deliveredContent) {
        // The cast relies on the fetch delivering a Feed for the URI requested with this listener.
        Feed fetchedFeed = (Feed) deliveredContent;

        processFeed(fetchedFeed);
    }

    public void processFeed(Feed fetchedFeed) {
        // Any throwable from parsing, or from the edition listener's work further down, is caught
        // and passed to handleError together with the feed and the caller's listener.
        try {
            fetchedFeed.setId(editionAddListener.contentId);
            PageCollection edition;
            if ("template".equalsIgnoreCase(editionAddListener.options.displayType)) {
                BaseParser parser = editionAddListener.contentManager.mReaderManager.getParserManager().getTemplateParser();
                Bundle parserExtras = new Bundle();
                // The options cache key is passed to the template parser under pub_guid, alongside
                // the feed's file name and content directory.
                parserExtras.putString("pub_guid", editionAddListener.options.cacheKey);
                parserExtras.putString("filename", fetchedFeed.getFileName());
                parserExtras.putString("content_dir", fetchedFeed.getContentDir());
                parser.setExtras(parserExtras);
                edition = (PageCollection) editionAddListener.contentManager.parserManager.parseWithListener(parser, fetchedFeed.getContent(), null);
            } else {
                EditionParser parser = new EditionParser(fetchedFeed);
                // Pages are parsed only when a display type is set.
                parser.setParsePages(!TextUtils.isEmpty(editionAddListener.options.displayType));

                String date = "";
                if (dbEdition != null && !TextUtils.isEmpty(dbEdition.getDate())) {
                    date = dbEdition.getDate();
                } else {
                    date = (String) editionAddListener.contentManager.editionDates.get(editionAddListener.contentId);
                }
                TextUtils.isEmpty(date);

                edition = (PageCollection) editionAddListener.contentManager.parserManager.parseWithListener(parser, fetchedFeed.getContent(), null);

            }
            editionListener.deliverContent(edition);
        } catch (Throwable t) {
            editionAddListener.contentManager.handleError(fetchedFeed, t, editionAddListener.listener);
        }
    }

    @Override
    public void failed(ContentException exception) {
        // Failures are forwarded to the edition listener, and anything it throws goes to
        // handleError with no feed.
        try {
            editionListener.failed(exception);
        } catch (Throwable t) {
            editionAddListener.contentManager.handleError(null, t, editionAddListener.listener);
        }
    }
}
