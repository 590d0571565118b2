/*
 * Resolves data binding classes for the homepage module's layouts: a layout resource id is mapped
 * through layoutIdMap to a small local index, the root view's tag is checked against the expected
 * "layout/<name>_0" string, and the matching binding implementation is constructed. getLayoutId
 * goes the other way, from tag to resource id. collectDependencies returns the mappers for the
 * base adapters and the common module alongside this one. An unknown layout id or tag yields null
 * or 0, but a known layout whose view has a missing or mismatched tag throws.
 */
package uicomponents.homepage;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdsDividerBindingImpl;
import unnamed.DividerTodaysPaperBindingImpl;
import unnamed.FragmentHomepageBindingImpl;
import unnamed.ItemWidgetBindingImpl;
import unnamed.LayoutFlowTextBindingImpl;
import unnamed.LayoutIds;
import unnamed.LayoutKickerBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps generated layout resource ids to local binding indexes.
  private static final SparseIntArray layoutIdMap = new SparseIntArray(6);

  static {
    layoutIdMap.put(LayoutIds.ads_divider, 1);
    layoutIdMap.put(LayoutIds.divider_todays_paper, 2);
    layoutIdMap.put(LayoutIds.fragment_homepage, 3);
    layoutIdMap.put(LayoutIds.item_widget, 4);
    layoutIdMap.put(LayoutIds.layout_flow_text, 5);
    layoutIdMap.put(LayoutIds.layout_kicker, 6);
  }

  @Override
  public List collectDependencies() {
    List mappers = new ArrayList(2);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new uicomponents.common.DataBinderMapperImpl());
    return mappers;
  }


  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module gives 0 here and goes straight to the null return.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }

      // Indexes are grouped in blocks of 50, so the six indexes all land in bucket 0; for example
      // (6 - 1) / 50 = 0.
      int bucket = (localizedLayoutId - 1) / 50;
      switch(bucket) {
        case 0:
          switch(localizedLayoutId) {
            case 1: {
              // Only the exact tag string is accepted; any other value, even on a view of the
              // right layout, throws with the received tag in the message.
              if ("layout/ads_divider_0".equals(tag)) {
                return new AdsDividerBindingImpl(component, view);
              }

              throw new IllegalArgumentException("The tag for ads_divider is invalid. Received: " + tag);
            }
            case 2: {
              if ("layout/divider_todays_paper_0".equals(tag)) {
                return new DividerTodaysPaperBindingImpl(component, view);
              }

              throw new IllegalArgumentException("The tag for divider_todays_paper is invalid. Received: " + tag);
            }
            case 3: {
              if ("layout/fragment_homepage_0".equals(tag)) {
                return new FragmentHomepageBindingImpl(component, view);
              }

              throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
            }
            case 4: {
              if ("layout/item_widget_0".equals(tag)) {
                return new ItemWidgetBindingImpl(component, view);
              }

              throw new IllegalArgumentException("The tag for item_widget is invalid. Received: " + tag);
            }
            case 5: {
              if ("layout/layout_flow_text_0".equals(tag)) {
                // This binding and the kicker binding take a view array, so the single root is
                // wrapped, matching what the array overload below passes.
                return new LayoutFlowTextBindingImpl(component, new View[]{view});
              }

              throw new IllegalArgumentException("The tag for layout_flow_text is invalid. Received: " + tag);
            }
            case 6: {
              if ("layout/layout_kicker_0".equals(tag)) {
                return new LayoutKickerBindingImpl(component, new View[]{view});
              }

              throw new IllegalArgumentException("The tag for layout_kicker is invalid. Received: " + tag);
            }
          }
          break;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null instead of throwing.
    if(views != null && views.length != 0) {
      int localizedLayoutId = layoutIdMap.get(layoutId);
      if(localizedLayoutId > 0) {
        Object tag = views[0].getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }

        int bucket = (localizedLayoutId - 1) / 50;
        switch(bucket) {
          case 0:
            switch(localizedLayoutId) {
              case 5: {
                if ("layout/layout_flow_text_0".equals(tag)) {
                  return new LayoutFlowTextBindingImpl(component, views);
                }

                throw new IllegalArgumentException("The tag for layout_flow_text is invalid. Received: " + tag);
              }
              case 6: {
                if ("layout/layout_kicker_0".equals(tag)) {
                  return new LayoutKickerBindingImpl(component, views);
                }

                throw new IllegalArgumentException("The tag for layout_kicker is invalid. Received: " + tag);
              }
            }
            break;
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Checked in the same order as the id table; a null or unrecognised tag returns 0.
    if ("layout/ads_divider_0".equals(tag)) {
      return LayoutIds.ads_divider;
    }
    if ("layout/divider_todays_paper_0".equals(tag)) {
      return LayoutIds.divider_todays_paper;
    }
    if ("layout/fragment_homepage_0".equals(tag)) {
      return LayoutIds.fragment_homepage;
    }
    if ("layout/item_widget_0".equals(tag)) {
      return LayoutIds.item_widget;
    }
    if ("layout/layout_flow_text_0".equals(tag)) {
      return LayoutIds.layout_flow_text;
    }
    if ("layout/layout_kicker_0".equals(tag)) {
      return LayoutIds.layout_kicker;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // These layouts declare no variables; BR id 0 is "_all".
    return localId == 0 ? "_all" : null;
  }
}
