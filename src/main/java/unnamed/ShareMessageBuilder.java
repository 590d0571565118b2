/*
 * Fills share-message templates with values from the app config and the reader share: buildMessage
 * gathers nine values, replacing each missing one, and hands them with the template to
 * formatMessage. getShareMessage picks a template by SharedType and falls back to
 * getDefaultTemplate, while buildHeadline passes a fixed placeholder template through the same
 * path. The config and share objects are fixed at construction and read again on each call.
 */
package unnamed;

import android.content.Context;

import com.sollario.configlib.model.App;
import com.sollario.configlib.model.ConfigModel;
import com.sollario.configlib.model.Loginpage;
import com.sollario.configlib.model.SubscriptionsConfig;

/**
 * Builds share messages from the config templates and the reader share values.
 */
public final class ShareMessageBuilder extends TextProviderBase {
    /**
     * May be null; every lookup through it then falls back to an empty string or the default
     * template.
     */
    public final ConfigModel configModel;

    /**
     * Dereferenced without a null check on every buildMessage call, so it must be non-null.
     */
    public final ReaderShare readerShare;

    public ShareMessageBuilder(Context context, ConfigModel configModel, ReaderShare readerShare) {
        super(context);
        this.configModel = configModel;
        this.readerShare = readerShare;
    }

    @Override
    public String buildMessage(String msg) {
        String appName = ReaderUtils.getAppName(getContext());
        if (appName == null) {
            appName = "";
        }
        ConfigModel configModel = this.configModel;
        App app;
        String configAppName;
        // The assignments inside the condition short-circuit: the first null among config, app or
        // name leaves the empty string.
        if (configModel == null || (app = configModel.getApp()) == null || (configAppName = app.getName()) == null) {
            configAppName = "";
        }
        SubscriptionsConfig subscriptionsConfig;
        Loginpage loginpage;
        String subscribeUrl;
        // Same pattern, four levels deep: config, subscriptions config, login page, subscribe URL.
        if (configModel == null || (subscriptionsConfig = configModel.getSubscriptionsConfig()) == null
                || (loginpage = subscriptionsConfig.getLoginpage()) == null
                || (subscribeUrl = loginpage.getSubscribeurl()) == null) {
            subscribeUrl = "";
        }
        String appStoreLink;
        if (configModel == null || (app = configModel.getApp()) == null || (appStoreLink = app.getAppStoreLink()) == null) {
            appStoreLink = "";
        }
        String headLine = this.readerShare.getHeadline();
        if (headLine == null) {
            headLine = "";
        }
        // Unlike the other values, a missing link becomes the literal "%s" rather than an empty
        // string, so that text is what formatMessage receives.
        String link = this.readerShare.getShareLink();
        if (link == null) {
            link = "%s";
        }
        String archiveIssueFullName = this.readerShare.getArchiveName();
        if (archiveIssueFullName == null) {
            archiveIssueFullName = "";
        }
        String productId = this.readerShare.getEditionName();
        if (productId == null) {
            productId = "";
        }
        String pageNumber = this.readerShare.getPageNum();
        if (pageNumber == null) {
            pageNumber = "";
        }
        // Argument order must match formatMessage's parameter order; all nine arguments are
        // non-null here.
        return formatMessage(msg, appName, configAppName, subscribeUrl, appStoreLink, headLine, link, archiveIssueFullName, productId, pageNumber);
    }

    /**
     * A template that is null or empty counts as missing; for example, an EditionPage share with
     * no app config builds from getDefaultTemplate.
     */
    public String getShareMessage(SharedType sharedType) {
        String popOverArticleMessageTemplate;
        String shareEditionPageMessageTemplate;
        switch (sharedType) {
            // The two article types share one config template.
            case PopoverArticle:
            case TemplateArticle: {
                popOverArticleMessageTemplate = null;
                ConfigModel configModel = this.configModel;
                if (configModel != null) {
                    App app = configModel.getApp();
                    if (app != null) {
                        popOverArticleMessageTemplate = app.getPopOverArticleMessageTemplate();
                    }
                }
                if (popOverArticleMessageTemplate == null || popOverArticleMessageTemplate.length() == 0) {
                    popOverArticleMessageTemplate = getDefaultTemplate();
                }
                return buildMessage(popOverArticleMessageTemplate);
            }
            case EditionPage: {
                shareEditionPageMessageTemplate = null;
                ConfigModel configModel = this.configModel;
                if (configModel != null) {
                    App app = configModel.getApp();
                    if (app != null) {
                        shareEditionPageMessageTemplate = app.getShareEditionPageMessageTemplate();
                    }
                }
                if (shareEditionPageMessageTemplate == null || shareEditionPageMessageTemplate.length() == 0) {
                    shareEditionPageMessageTemplate = getDefaultTemplate();
                }
                return buildMessage(shareEditionPageMessageTemplate);
            }
            // Every other SharedType uses the default template directly.
            default:
                return buildMessage(getDefaultTemplate());
        }
    }

    /**
     * The share subject. An edition page has no headline, so it reads "publication, edition -
     * Page N" as the template reader's own page share does.
     */
    public String buildHeadline(SharedType sharedType) {
        return buildMessage(sharedType == SharedType.EditionPage
                ? "{{{productId}}}, {{{archiveIssueFullName}}} - Page {{{pageNumber}}}" : "{{{headline}}}");
    }

}
