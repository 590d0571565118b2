/*
 * Subclasses implement buildMessage. formatMessage swaps nine named placeholders for its
 * arguments, and getDefaultTemplate gives a template that holds only the headline.
 */
package unnamed;

import android.content.Context;

/**
 * Base of the share text builders: holds the context and fills a message template's
 * {{{name}}} placeholders.
 */
public abstract class TextProviderBase {
    private static final String DEFAULT_TEMPLATE = "{{{headline}}}";

    private final Context context;

    public TextProviderBase(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract String buildMessage(String msg);

    public String getDefaultTemplate() {
        return DEFAULT_TEMPLATE;
    }

    /**
     * Each placeholder is replaced at every place it occurs, and any unknown placeholder stays as
     * written. For example, "{{{headline}}} p{{{pageNumber}}} {{{x}}}" with headline "Budget" and
     * page "4" gives "Budget p4 {{{x}}}". Every argument must be non-null, because String.replace
     * throws NullPointerException on a null replacement.
     */
    public String formatMessage(String msg, String appName, String configAppName, String subscribeUrl, String appStoreLink,
                                String headline, String link, String archiveIssueFullName, String productId, String pageNumber) {
        return msg.replace("{{{appName}}}", appName)
                .replace("{{{configAppName}}}", configAppName)
                .replace("{{{subscribeUrl}}}", subscribeUrl)
                .replace("{{{appStoreLink}}}", appStoreLink)
                .replace("{{{headline}}}", headline)
                .replace("{{{link}}}", link)
                .replace("{{{archiveIssueFullName}}}", archiveIssueFullName)
                .replace("{{{productId}}}", productId)
                .replace("{{{pageNumber}}}", pageNumber);
    }
}
