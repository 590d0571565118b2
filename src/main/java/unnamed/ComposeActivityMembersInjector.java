/*
 * Static injection helpers for BaseComposeActivity: one writes the audio contract straight into
 * the activity's appContract field, the other hands five collaborators to the activity in a single
 * setDependencies call.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.di.AudioBridge;

import com.calbevel.ink.metro.base.ui.BaseComposeActivity;

import dagger.MembersInjector;

import uicomponents.common.dependencies.CustomTabsManager;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.article.interactor.BasePaywallRuleInteractor;

public abstract class ComposeActivityMembersInjector implements MembersInjector<BaseComposeActivity> {
    public static void injectAudioBridge(BaseComposeActivity baseComposeActivity, AudioBridge.Contract contract) {
        // Plain field assignment, so whatever contract is passed, null included, replaces the
        // previous value with no further setup.
        baseComposeActivity.appContract = contract;
    }

    /**
     * Passes everything to setDependencies instead of setting fields, so the activity controls
     * the order of setup.
     */
    public static void injectDependencies(BaseComposeActivity baseComposeActivity, BaseEntitlementInteractor baseEntitlementInteractor, BasePaywallRuleInteractor basePaywallRuleInteractor, DeviceInfo deviceInfo, CustomTabsManager customTabsManager, ArticleRepositoryImpl articleRepository) {
        // The five collaborators are passed in the same order as this method's parameters;
        // changing setDependencies' signature means changing this call too.
        baseComposeActivity.setDependencies(baseEntitlementInteractor, basePaywallRuleInteractor, deviceInfo, customTabsManager, articleRepository);
    }
}
