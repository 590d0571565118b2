/*
 * Declares the component types below the singleton level and links them into a tree through
 * builder entry points. The retained component builds activity components, an activity component
 * builds fragment and view components, and a fragment component builds views that live in a
 * fragment. A base class such as Hilt_DialogWebActivity reaches its injector by casting
 * generatedComponent() to an interface listed here, so each injector interface has to be
 * implemented by the component of its own kind.
 */
package com.calbevel.ink.metro;

import com.calbevel.ink.metro.common.ui.DialogWebActivity_GeneratedInjector;
import com.calbevel.ink.metro.common.ui.LoadingDialogFragment_GeneratedInjector;
import com.calbevel.ink.metro.common.ui.WebViewActivity_GeneratedInjector;
import com.calbevel.ink.metro.common.ui.WebViewFragment_GeneratedInjector;
import com.calbevel.ink.metro.di.modules.FragmentFactoryEntryPoint;
import com.calbevel.ink.metro.module.accountlinking.AccountLinkingActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.ArticleFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.MeteringFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.PhotoViewActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.views.AvatarImageView_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.views.InlineImageView_GeneratedInjector;
import com.calbevel.ink.metro.module.deeplink.ui.DeepLinkActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.login.ui.AppleSignInActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.login.ui.LoginActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.login.ui.RegisterActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.login.ui.ResetPasswordActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.login.ui.ResetPasswordConfirmFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.login.ui.ResetPasswordFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.main.more.ui.MoreFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.main.sections.ui.SectionNewsFeedFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.main.sections.ui.SectionsActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.main.settings.ui.SettingsActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.main.settings.ui.SettingsFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.main.ui.MainActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.main.userprofile.ui.UserProfileFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.mynews.ui.MyNewsFeedFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.paywall.ui.PaywallPackageFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.search.SearchActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.splash.ui.SplashActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.todayspaper.TodaysPaperTabFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.todayspaper.sollario.ui.SollaRioActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The components of the application's graph below the singleton one (unnamed.InkSingletonComponent).
 * DaggerInkComponents implements each of them.
 */
public final class InkApplication_HiltComponents {
  /**
   * The private constructor leaves the class without instances; it only groups the nested
   * component types.
   */
  private InkApplication_HiltComponents() {
  }

  /**
   * There is one of these per activity across configuration changes, and its
   * ActivityComponentBuilderEntryPoint is how each activity component gets created from it.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * Adds nothing to ActivityRetainedComponentBuilder, so callers use only that type's methods.
     */
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Gives each Hilt view model its own component, and through ViewModelFactoriesEntryPoint it
   * supplies HiltViewModelFactory with the factories it creates view models from.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Implements the injector of each activity named here, which is what lets an activity base class
   * cast its generatedComponent() to that injector. An injecting activity missing from this list
   * fails that cast with a ClassCastException. ActivityEntryPoint backs
   * DefaultViewModelFactories.getActivityFactory in the activity bases.
   */
  public abstract static class ActivityC implements DialogWebActivity_GeneratedInjector,
      WebViewActivity_GeneratedInjector,
      AccountLinkingActivity_GeneratedInjector,
      ArticlePagerActivity_GeneratedInjector,
      PhotoViewActivity_GeneratedInjector,
      StandardArticleActivity_GeneratedInjector,
      DeepLinkActivity_GeneratedInjector,
      AppleSignInActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      RegisterActivity_GeneratedInjector,
      ResetPasswordActivity_GeneratedInjector,
      SectionsActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MyNewsSelectorActivity_GeneratedInjector,
      PremiumPaywallActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      SollaRioActivity_GeneratedInjector,
      FragmentFactoryEntryPoint,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Reached through the builder entry point that ActivityRetainedC implements.
     */
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Built from ActivityC for views outside a fragment, it implements the injectors of the two
   * image views named here.
   */
  public abstract static class ViewC implements AvatarImageView_GeneratedInjector,
      InlineImageView_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    /**
     * Handed out through ActivityC's ViewComponentBuilderEntryPoint.
     */
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Built from ActivityC, it implements each listed fragment's injector, so the cast in
   * Hilt_LoadingDialogFragment.inject() succeeds. FragmentEntryPoint backs the factory returned by
   * its getDefaultViewModelProviderFactory.
   */
  public abstract static class FragmentC implements LoadingDialogFragment_GeneratedInjector,
      WebViewFragment_GeneratedInjector,
      ArticleFragment_GeneratedInjector,
      MeteringFragment_GeneratedInjector,
      ResetPasswordConfirmFragment_GeneratedInjector,
      ResetPasswordFragment_GeneratedInjector,
      MoreFragment_GeneratedInjector,
      SectionNewsFeedFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      UserProfileFragment_GeneratedInjector,
      MyNewsFeedFragment_GeneratedInjector,
      MyNewsSelectorFragment_GeneratedInjector,
      PaywallPackageFragment_GeneratedInjector,
      TodaysPaperTabFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Handed out through ActivityC's FragmentComponentBuilderEntryPoint.
     */
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Serves views whose context is a fragment's wrapped context, such as those inflated through the
   * cloned inflater in Hilt_LoadingDialogFragment. It lists no view injectors.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through the ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
