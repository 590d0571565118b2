/*
 * Turns inflated root views into data binding objects for 28 of the app's layouts, and turns
 * layout tags back into layout resource ids. Each layout has a small index constant, and the
 * static table maps its R.layout id to that index. getDataBinder switches on the index, checks
 * that the root view's tag names the same layout, and builds the matching binding class.
 * getLayoutId runs the same pairing in reverse, from tag to resource id. A new layout needs an
 * entry in four places: a constant, a table put, a binder case and a tag case.
 */
package com.calbevel.ink.metro;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the app's layouts to their binding classes. Ids not listed below return null and are
 * left to the mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay free
   * to mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYDIALOG = 1;
  private static final int LAYOUT_ACTIVITYINDEX = 2;
  private static final int LAYOUT_ACTIVITYLOGIN = 3;
  private static final int LAYOUT_ACTIVITYPAGESUITE = 4;
  private static final int LAYOUT_ACTIVITYPHOTOVIEW = 5;
  private static final int LAYOUT_ACTIVITYPREMIUMPAYWALL = 6;
  private static final int LAYOUT_ACTIVITYREGISTER = 7;
  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 8;
  private static final int LAYOUT_ACTIVITYSETTINGS = 9;
  private static final int LAYOUT_ACTIVITYSPLASH = 10;
  private static final int LAYOUT_ACTIVITYWEBVIEW = 11;
  private static final int LAYOUT_FRAGMENTPAYWALL = 12;
  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 13;
  private static final int LAYOUT_FRAGMENTRESETPASSWORDCONFIRM = 14;
  private static final int LAYOUT_LAYOUTUSERPROFILECONTAINER = 15;
  /**
   * The indexes only need to be distinct and non-zero; they do not match any resource value.
   */
  private static final int LAYOUT_ACTIVITYARTICLE = 16;
  private static final int LAYOUT_ACTIVITYSTANDARDARTICLE = 17;
  private static final int LAYOUT_FRAGMENTMETERING = 18;
  private static final int LAYOUT_FRAGMENTMYNEWSSELECTOR = 19;
  private static final int LAYOUT_FRAGMENTWEBVIEW = 20;
  private static final int LAYOUT_LAYOUTSNACKBAR = 21;
  private static final int LAYOUT_FRAGMENTMORE = 22;
  private static final int LAYOUT_FRAGMENTHOMEPAGE = 23;
  private static final int LAYOUT_FRAGMENTARTICLE = 24;
  private static final int LAYOUT_FRAGMENTSECTIONS = 25;
  private static final int LAYOUT_FRAGMENTMYNEWS = 26;
  private static final int LAYOUT_ACTIVITYSECTION = 27;
  /**
   * 28 is also the capacity given to the lookup table; a higher index would only make the table
   * grow, so nothing fails.
   */
  private static final int LAYOUT_ARTICLEELEMENTCORRECTIONSCLARIFICATIONSTEXT = 28;

  // Maps layout resource ids to local binding indexes.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Runs once, when the class loads. Each put pairs a layout resource id with its index, and a
    // second put for the same id would overwrite the first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialog, LAYOUT_ACTIVITYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_index, LAYOUT_ACTIVITYINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_page_suite, LAYOUT_ACTIVITYPAGESUITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photoview, LAYOUT_ACTIVITYPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium_paywall, LAYOUT_ACTIVITYPREMIUMPAYWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paywall, LAYOUT_FRAGMENTPAYWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_password_confirm, LAYOUT_FRAGMENTRESETPASSWORDCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_profile_container, LAYOUT_LAYOUTUSERPROFILECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article, LAYOUT_ACTIVITYARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_standard_article, LAYOUT_ACTIVITYSTANDARDARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_metering, LAYOUT_FRAGMENTMETERING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mynews_selector, LAYOUT_FRAGMENTMYNEWSSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_snackbar, LAYOUT_LAYOUTSNACKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_homepage, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_article, LAYOUT_FRAGMENTARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sections, LAYOUT_FRAGMENTSECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mynews, LAYOUT_FRAGMENTMYNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_section, LAYOUT_ACTIVITYSECTION);
    // The last put, so the table holds 28 entries, one per index constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_element_corrections_clarifications_text, LAYOUT_ARTICLEELEMENTCORRECTIONSCLARIFICATIONSTEXT);
  }

  /**
   * Builds the binding for a single-root layout. An unknown id returns null, a known id whose tag
   * names another layout throws, and a matching tag gives a new binding over the given view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a resource id absent from the table gives 0, which fails the test below and falls
    // through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Each known layout needs its root view tagged; a view with no tag ends the call with an
      // exception before any case is tried.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must equal the layout's generated tag exactly.
      switch (localizedLayoutId) {
        // Each case compares the tag with the layout path plus a _0 suffix. equals is called on
        // the literal, so a tag that is not a String simply fails the match and reaches the throw.
        case LAYOUT_ACTIVITYDIALOG: {
          if ("layout/activity_dialog_0".equals(tag)) {
            return new unnamed.ActivityDialogBindingImpl(component, view);
          }
          // The message carries the received tag, which shows which layout's view reached this
          // case.
          throw new IllegalArgumentException("The tag for activity_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYINDEX: {
          if ("layout/activity_index_0".equals(tag)) {
            return new unnamed.ActivityIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_index is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new unnamed.ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPAGESUITE: {
          if ("layout/activity_page_suite_0".equals(tag)) {
            return new unnamed.SollaRioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_page_suite is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPHOTOVIEW: {
          if ("layout/activity_photoview_0".equals(tag)) {
            return new unnamed.ActivityPhotoviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photoview is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPREMIUMPAYWALL: {
          if ("layout/activity_premium_paywall_0".equals(tag)) {
            return new unnamed.ActivityPremiumPaywallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium_paywall is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new unnamed.ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYRESETPASSWORD: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new unnamed.ActivityResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new unnamed.SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new unnamed.ErrorLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new unnamed.ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPAYWALL: {
          if ("layout/fragment_paywall_0".equals(tag)) {
            return new unnamed.PaywallPackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paywall is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTRESETPASSWORD: {
          if ("layout/fragment_reset_password_0".equals(tag)) {
            return new unnamed.FragmentResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTRESETPASSWORDCONFIRM: {
          if ("layout/fragment_reset_password_confirm_0".equals(tag)) {
            return new unnamed.FragmentResetPasswordConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password_confirm is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTUSERPROFILECONTAINER: {
          if ("layout/layout_user_profile_container_0".equals(tag)) {
            return new unnamed.UserProfileContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_profile_container is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYARTICLE: {
          if ("layout/activity_article_0".equals(tag)) {
            return new unnamed.ActivityArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_article is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSTANDARDARTICLE: {
          if ("layout/activity_standard_article_0".equals(tag)) {
            return new unnamed.ActivityStandardArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_standard_article is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTMETERING: {
          if ("layout/fragment_metering_0".equals(tag)) {
            return new unnamed.FragmentMeteringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_metering is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTMYNEWSSELECTOR: {
          if ("layout/fragment_mynews_selector_0".equals(tag)) {
            return new unnamed.FragmentMynewsSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mynews_selector is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new unnamed.WebContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTSNACKBAR: {
          if ("layout/layout_snackbar_0".equals(tag)) {
            return new unnamed.LayoutSnackbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_snackbar is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new unnamed.CollapsingToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTHOMEPAGE: {
          if ("layout/fragment_homepage_0".equals(tag)) {
            return new unnamed.FragmentHomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTARTICLE: {
          if ("layout/fragment_article_0".equals(tag)) {
            return new unnamed.ArticleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSECTIONS: {
          if ("layout/fragment_sections_0".equals(tag)) {
            return new unnamed.ErrorRecyclerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sections is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTMYNEWS: {
          if ("layout/fragment_mynews_0".equals(tag)) {
            return new unnamed.FragmentMynewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mynews is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSECTION: {
          if ("layout/activity_section_0".equals(tag)) {
            return new unnamed.ActivitySectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_section is invalid. Received: " + tag);
        }
        case LAYOUT_ARTICLEELEMENTCORRECTIONSCLARIFICATIONSTEXT: {
          if ("layout/article_element_corrections_clarifications_text_0".equals(tag)) {
            return new unnamed.CorrectionClarificationBinding(component, view);
          }
          // The last case. An index in the table with no case here would skip the switch and reach
          // the final null.
          throw new IllegalArgumentException("The tag for article_element_corrections_clarifications_text is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids outside the table and for any index the switch has no case for.
    return null;
  }

  /**
   * Takes the root views of a layout that inflates to several. A null or empty array returns null
   * before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a merge root, so the array form never builds a binding.
    if (views == null || views.length == 0) {
      return null;
    }
    // The lookup and the tag check still run, so a known layout whose first view has no tag throws
    // instead of returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Each path that does not throw ends here with null.
    return null;
  }

  /**
   * Maps a root view's tag back to its layout resource id. Each tag here is the one getDataBinder
   * demands for the same layout, so the two switches must change together.
   */
  @Override
  public int getLayoutId(String tag) {
    // A Java switch on a null String throws NullPointerException, so null is turned into 0 first.
    if (tag == null) {
      return 0;
    }
    // The String switch compares by hash and then by equals, so only exact tags match: case, path
    // and suffix must agree character for character.
    switch (tag) {
      case "layout/activity_dialog_0":
        return R.layout.activity_dialog;
      case "layout/activity_index_0":
        return R.layout.activity_index;
      case "layout/activity_login_0":
        return R.layout.activity_login;
      case "layout/activity_page_suite_0":
        return R.layout.activity_page_suite;
      case "layout/activity_photoview_0":
        return R.layout.activity_photoview;
      case "layout/activity_premium_paywall_0":
        return R.layout.activity_premium_paywall;
      case "layout/activity_register_0":
        return R.layout.activity_register;
      case "layout/activity_reset_password_0":
        return R.layout.activity_reset_password;
      case "layout/activity_settings_0":
        return R.layout.activity_settings;
      case "layout/activity_splash_0":
        return R.layout.activity_splash;
      case "layout/activity_webview_0":
        return R.layout.activity_webview;
      case "layout/fragment_paywall_0":
        return R.layout.fragment_paywall;
      case "layout/fragment_reset_password_0":
        return R.layout.fragment_reset_password;
      case "layout/fragment_reset_password_confirm_0":
        return R.layout.fragment_reset_password_confirm;
      case "layout/layout_user_profile_container_0":
        return R.layout.layout_user_profile_container;
      case "layout/activity_article_0":
        return R.layout.activity_article;
      case "layout/activity_standard_article_0":
        return R.layout.activity_standard_article;
      case "layout/fragment_metering_0":
        return R.layout.fragment_metering;
      case "layout/fragment_mynews_selector_0":
        return R.layout.fragment_mynews_selector;
      case "layout/fragment_webview_0":
        return R.layout.fragment_webview;
      case "layout/layout_snackbar_0":
        return R.layout.layout_snackbar;
      case "layout/fragment_more_0":
        return R.layout.fragment_more;
      case "layout/fragment_homepage_0":
        return R.layout.fragment_homepage;
      case "layout/fragment_article_0":
        return R.layout.fragment_article;
      case "layout/fragment_sections_0":
        return R.layout.fragment_sections;
      case "layout/fragment_mynews_0":
        return R.layout.fragment_mynews;
      case "layout/activity_section_0":
        return R.layout.activity_section;
      case "layout/article_element_corrections_clarifications_text_0":
        return R.layout.article_element_corrections_clarifications_text;
    }
    // 0 means the tag belongs to no layout of this mapper.
    return 0;
  }

  /**
   * Only id 0 has a name; every other id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The app's layouts declare no variables; BR id 0 is "_all".
    return localId == 0 ? "_all" : null;
  }

  /**
   * Returns a new, empty list on each call, so this mapper names no further mappers for the ids it
   * answers with null.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 0; nothing adds to the list here.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }
}
