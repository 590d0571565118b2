/*
 * Feeds a ViewPager from a list of SubscriptionPackageItemModel: each position becomes a
 * PaywallPackageFragment built from that item, titled by the item's title and identified by its
 * hashCode. setPackages swaps in a new list and notifies the pager.
 */
package com.calbevel.ink.metro.module.paywall.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import uicomponents.model.paywall.SubscriptionPackageItemModel;

import androidx.fragment.app.FragmentPagerAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class PaywallPackageAdapter extends FragmentPagerAdapter {
  /**
   * Elements are cast to SubscriptionPackageItemModel on read; any other element type fails with
   * ClassCastException.
   */
  public List subscriptionPackageItemModels;

  public PaywallPackageAdapter(FragmentManager fm, List subscriptionPackageItemModels) {
    super(fm);
    Intrinsics.checkNotNullParameter(fm, "fm");
    Intrinsics.checkNotNullParameter(subscriptionPackageItemModels, "subscriptionPackageItemModels");
    this.subscriptionPackageItemModels = subscriptionPackageItemModels;
  }

  @Override
  public Fragment getItem(int position) {
    SubscriptionPackageItemModel item = (SubscriptionPackageItemModel)this.subscriptionPackageItemModels.get(position);
    return PaywallPackageFragment.Companion.newInstance(item);
  }

  @Override
  public int getCount() {
    return this.subscriptionPackageItemModels.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return ((SubscriptionPackageItemModel)this.subscriptionPackageItemModels.get(position)).getTitle();
  }

  @Override
  public long getItemId(int position) {
    // Ids come from hashCode, so two equal items share an id and the pager's fragment cache may
    // reuse one fragment for both.
    return ((SubscriptionPackageItemModel)this.subscriptionPackageItemModels.get(position)).hashCode();
  }

  // Forces every page to be recreated when the data set changes.
  @Override
  public int getItemPosition(Object object) {
    Intrinsics.checkNotNullParameter(object, "object");
    // Value equals PagerAdapter.POSITION_NONE.
    return -2;
  }

  public final void setPackages(List packages) {
    Intrinsics.checkNotNullParameter(packages, "packages");
    this.subscriptionPackageItemModels = packages;
    this.notifyDataSetChanged();
  }
}
