package com.sollario.reader_sdk.component.content;

import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;

import unnamed.ReaderConfigParser2;

/**
 * Parses a downloaded config feed into a PSConfig and sets where it came from before delivering
 * it.
 */
public class ConfigFeedListener implements IContentManager.IContentListener {

    final ContentManager contentManager;
    final String configEndpointString;
    final String scheme;
    final IContentManager.IContentListener contentListener;

    public ConfigFeedListener(ContentManager contentManager, String configEndpointString, String scheme, IContentManager.IContentListener contentListener){
        this.contentManager = contentManager;
        this.configEndpointString = configEndpointString;
        this.scheme = scheme;
        this.contentListener = contentListener;
    }

    public void handleFeed(Feed feed) {
        try {

            // Attempt to parse the cached feed into a config.
            String fileLocation = (String)feed.getContent();
            ReaderConfigParser2 parser = new ReaderConfigParser2();
            // The feed data is treated as a file location string. Other data types throw and go to
            // handleError.
            Object result = contentManager.parserManager.parseWithListener(parser, fileLocation, null);

            // Make sure that the parser succeeded and the result is a PSConfig.
            if(result instanceof PSConfig) {

                // Get the config result.
                BaseContent psConfig = (PSConfig)result;

                // If the feed has a URL, set it on the config.
                if(!TextUtils.isEmpty(feed.getUrl())){
                    // A feed url takes precedence over the configured endpoint.
                    psConfig.setUrl(feed.getUrl());
                }else{

                    // An empty endpoint leaves neither the url nor the content dir set.
                    if(!TextUtils.isEmpty(configEndpointString)) {

                        // If it's a URL then set the URL
                        if (!TextUtils.isEmpty(scheme) && scheme.startsWith("http")) {
                            // Any scheme starting with "http" counts, which includes "https".
                            psConfig.setUrl(configEndpointString);
                        } else {

                            // Otherwise use it as the contentDir
                            psConfig.setContentDir(configEndpointString);
                        }
                    }
                }

                // Deliver the config result to our listener.
                contentListener.deliverContent(psConfig);
            }else{
                // A parse that gives no PSConfig is reported as CACHE_ERROR.
                contentListener.failed(new ContentException(ContentException.ErrorType2.CACHE_ERROR, ContentManager.TAG));
            }

        } catch (Throwable e) {

            // The feed is passed to handleError as the content that failed.
            this.contentManager.handleError(feed, e, contentListener);
        }
    }

    @Override
    public void deliverContent(IContent content) {
        handleFeed((Feed) content);
    }

    @Override
    public void failed(ContentException e) {
        try {

            contentListener.failed(e);

        } catch (Throwable ex) {

            // No content is known here, so null is passed.
            this.contentManager.handleError(null, ex, contentListener);
        }

    }
}
