/*
 * Routes a layout resource id and an inflated root view to the matching binding implementation.
 * getDataBinder first turns the resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then reads the tag that data binding writes on the root of an
 * inflated layout and builds the Impl class whose tag string matches exactly. Three layouts have a
 * separate sw600dp variant, so their case tries both tags and builds a different Impl for each.
 * getLayoutId maps the other way, from tag string to resource id, and convertBrIdToString names
 * variable ids from BR; both read nested holder classes that are built on first use.
 */
package com.meta.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.common.databinding.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the data-bound layouts of com.meta.common to their binding classes by the root tag
 * ("layout/x_0", or "layout-sw600dp/x_0" for the tablet variants).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because 0 is what SparseIntArray.get returns for a missing key and
   * means the layout is not in this module; a new layout needs a constant, a lookup entry, a case
   * in getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITY_IMAGE_BROWSE = 1;
  private static final int LAYOUT_ACTIVITY_WEBVIEW = 2;
  private static final int LAYOUT_DIALOG_INVITE_FRIEND = 3;
  private static final int LAYOUT_DIALOG_SIGN_IN_LAYOUT = 4;
  private static final int LAYOUT_DIALOG_UPDATE = 5;
  private static final int LAYOUT_FRAG_SIGN_IN = 6;
  private static final int LAYOUT_FRAGME_UNITY_SHOW_VIEW = 7;
  private static final int LAYOUT_FRAGMENT_IMAGE_BROWSE = 8;
  private static final int LAYOUT_ITEM_COMMENT_SELECT_AT_USER = 9;
  private static final int LAYOUT_LAYOUT_EMPTY_DATA = 10;
  private static final int LAYOUT_LAYOUT_LOAD_CONTROL_VIEW = 11;
  private static final int LAYOUT_LAYOUT_LOTTILE_TEXTVIEW = 12;
  private static final int LAYOUT_LAYOUT_NEW_SIGN_ITEM = 13;
  private static final int LAYOUT_LAYOUT_RADIO_BTN_ROUND = 14;
  private static final int LAYOUT_LAYOUT_SHARE_VIEW = 15;
  private static final int LAYOUT_LAYOUT_SIGN_ITEM = 16;
  private static final int LAYOUT_LAYOUT_SPECIAL_SIGN_ITEM = 17;
  private static final int LAYOUT_LAYOUT_TOAST_TIP = 18;
  private static final int LAYOUT_VIEW_COIN_LAYOUT = 19;
  private static final int LAYOUT_VIEW_COMMENT_INPUT = 20;
  private static final int LAYOUT_VIEW_SQUARE_INVITE = 21;
  private static final int LAYOUT_VIEW_TASK_COMPLETE_FLOAT = 22;

  /**
   * Capacity 22 matches the 22 layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // R.layout values of a library module are not compile-time constants, which is why they are
    // translated through this table instead of used as switch labels directly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_browse, LAYOUT_ACTIVITY_IMAGE_BROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITY_WEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invite_friend, LAYOUT_DIALOG_INVITE_FRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sign_in_layout, LAYOUT_DIALOG_SIGN_IN_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOG_UPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_sign_in, LAYOUT_FRAG_SIGN_IN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragme_unity_show_view, LAYOUT_FRAGME_UNITY_SHOW_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_browse, LAYOUT_FRAGMENT_IMAGE_BROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment_select_at_user, LAYOUT_ITEM_COMMENT_SELECT_AT_USER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_data, LAYOUT_LAYOUT_EMPTY_DATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_load_control_view, LAYOUT_LAYOUT_LOAD_CONTROL_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_lottile_textview, LAYOUT_LAYOUT_LOTTILE_TEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_sign_item, LAYOUT_LAYOUT_NEW_SIGN_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_radio_btn_round, LAYOUT_LAYOUT_RADIO_BTN_ROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_share_view, LAYOUT_LAYOUT_SHARE_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sign_item, LAYOUT_LAYOUT_SIGN_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_special_sign_item, LAYOUT_LAYOUT_SPECIAL_SIGN_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toast_tip, LAYOUT_LAYOUT_TOAST_TIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coin_layout, LAYOUT_VIEW_COIN_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_comment_input, LAYOUT_VIEW_COMMENT_INPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_square_invite, LAYOUT_VIEW_SQUARE_INVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_task_complete_float, LAYOUT_VIEW_TASK_COMPLETE_FLOAT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_update maps to 5 and selects its case, while a resource id from
    // another module maps to 0 and falls through to the final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // A null tag means the view did not come from a data-binding layout inflation, which is
      // treated as an error here instead of a null result.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals, so a tag of another layout or folder throws
      // IllegalArgumentException naming the tag received.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITY_IMAGE_BROWSE:
          if ("layout/activity_image_browse_0".equals(tag)) {
            // The default folder's tag selects the plain Impl; there is one such branch per
            // layout.
            return new ActivityImageBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_browse is invalid. Received: " + tag);
        case LAYOUT_ACTIVITY_WEBVIEW:
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        case LAYOUT_DIALOG_INVITE_FRIEND:
          if ("layout/dialog_invite_friend_0".equals(tag)) {
            return new DialogInviteFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invite_friend is invalid. Received: " + tag);
        case LAYOUT_DIALOG_SIGN_IN_LAYOUT:
          if ("layout/dialog_sign_in_layout_0".equals(tag)) {
            return new DialogSignInLayoutBindingImpl(component, view);
          }
          // The sw600dp folder holds a second version of this layout for screens at least 600dp
          // wide, with its own Impl; both share one resource id, so only the tag tells them apart.
          if ("layout-sw600dp/dialog_sign_in_layout_0".equals(tag)) {
            return new DialogSignInLayoutBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sign_in_layout is invalid. Received: " + tag);
        case LAYOUT_DIALOG_UPDATE:
          if ("layout/dialog_update_0".equals(tag)) {
            return new DialogUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        case LAYOUT_FRAG_SIGN_IN:
          if ("layout/frag_sign_in_0".equals(tag)) {
            return new FragSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_sign_in is invalid. Received: " + tag);
        case LAYOUT_FRAGME_UNITY_SHOW_VIEW:
          if ("layout/fragme_unity_show_view_0".equals(tag)) {
            return new FragmeUnityShowViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragme_unity_show_view is invalid. Received: " + tag);
        case LAYOUT_FRAGMENT_IMAGE_BROWSE:
          if ("layout/fragment_image_browse_0".equals(tag)) {
            return new FragmentImageBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_browse is invalid. Received: " + tag);
        case LAYOUT_ITEM_COMMENT_SELECT_AT_USER:
          if ("layout/item_comment_select_at_user_0".equals(tag)) {
            return new ItemCommentSelectAtUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_select_at_user is invalid. Received: " + tag);
        case LAYOUT_LAYOUT_EMPTY_DATA:
          if ("layout/layout_empty_data_0".equals(tag)) {
            return new LayoutEmptyDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_data is invalid. Received: " + tag);
        case LAYOUT_LAYOUT_LOAD_CONTROL_VIEW:
          if ("layout/layout_load_control_view_0".equals(tag)) {
            return new LayoutLoadControlViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_load_control_view is invalid. Received: " + tag);
        case LAYOUT_LAYOUT_LOTTILE_TEXTVIEW:
          if ("layout/layout_lottile_textview_0".equals(tag)) {
            return new LayoutLottileTextviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_lottile_textview is invalid. Received: " + tag);
        case LAYOUT_LAYOUT_NEW_SIGN_ITEM:
          // Same two-way choice as dialog_sign_in_layout: the default folder's tag first, then the
          // sw600dp tag for the wide-screen Impl.
          if ("layout/layout_new_sign_item_0".equals(tag)) {
            return new LayoutNewSignItemBindingImpl(component, view);
          }
          if ("layout-sw600dp/layout_new_sign_item_0".equals(tag)) {
            return new LayoutNewSignItemBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_new_sign_item is invalid. Received: " + tag);
        case LAYOUT_LAYOUT_RADIO_BTN_ROUND:
          if ("layout/layout_radio_btn_round_0".equals(tag)) {
            return new LayoutRadioBtnRoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_radio_btn_round is invalid. Received: " + tag);
        case LAYOUT_LAYOUT_SHARE_VIEW:
          if ("layout/layout_share_view_0".equals(tag)) {
            return new LayoutShareViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_view is invalid. Received: " + tag);
        case LAYOUT_LAYOUT_SIGN_ITEM:
          if ("layout/layout_sign_item_0".equals(tag)) {
            return new LayoutSignItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sign_item is invalid. Received: " + tag);
        case LAYOUT_LAYOUT_SPECIAL_SIGN_ITEM:
          // Third layout with a sw600dp variant; its two tags select two different Impl classes
          // under one resource id.
          if ("layout/layout_special_sign_item_0".equals(tag)) {
            return new LayoutSpecialSignItemBindingImpl(component, view);
          }
          if ("layout-sw600dp/layout_special_sign_item_0".equals(tag)) {
            return new LayoutSpecialSignItemBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_special_sign_item is invalid. Received: " + tag);
        case LAYOUT_LAYOUT_TOAST_TIP:
          if ("layout/layout_toast_tip_0".equals(tag)) {
            return new LayoutToastTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toast_tip is invalid. Received: " + tag);
        case LAYOUT_VIEW_COIN_LAYOUT:
          if ("layout/view_coin_layout_0".equals(tag)) {
            return new ViewCoinLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_coin_layout is invalid. Received: " + tag);
        case LAYOUT_VIEW_COMMENT_INPUT:
          if ("layout/view_comment_input_0".equals(tag)) {
            return new ViewCommentInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_comment_input is invalid. Received: " + tag);
        case LAYOUT_VIEW_SQUARE_INVITE:
          if ("layout/view_square_invite_0".equals(tag)) {
            return new ViewSquareInviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_square_invite is invalid. Received: " + tag);
        case LAYOUT_VIEW_TASK_COMPLETE_FLOAT:
          if ("layout/view_task_complete_float_0".equals(tag)) {
            return new ViewTaskCompleteFloatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_task_complete_float is invalid. Received: " + tag);
      }
    }
    // Reached for every layout id not registered in this module; null tells the caller this mapper
    // does not know the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form serves layouts whose root is a merge tag with several top-level views; a null
    // or empty array also yields null.
    if (views == null || views.length == 0) {
      return null;
    }
    // None of these layouts has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the value that means no layout here.
    if (tag == null) {
      return 0;
    }
    // The lookup needs the exact tag string including the folder prefix and the _0 suffix; each
    // sw600dp tag maps to the same resource id as its default-folder twin.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unknown id, so only ids 0 and 1 have names.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The app-wide androidx.databinding.DataBinderMapperImpl joins the module mappers.
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * Holder class, so the name table is built only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * Keys are BR's ints and values are the variable names as written in the layouts.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.infoBean, "infoBean");
    }
  }

  /**
   * Holder class as well, loaded on the first call to getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 25 entries: 22 default-folder tags plus the 3 sw600dp tags.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      sKeys.put("layout/activity_image_browse_0", R.layout.activity_image_browse);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/dialog_invite_friend_0", R.layout.dialog_invite_friend);
      sKeys.put("layout/dialog_sign_in_layout_0", R.layout.dialog_sign_in_layout);
      sKeys.put("layout-sw600dp/dialog_sign_in_layout_0", R.layout.dialog_sign_in_layout);
      sKeys.put("layout/dialog_update_0", R.layout.dialog_update);
      sKeys.put("layout/frag_sign_in_0", R.layout.frag_sign_in);
      sKeys.put("layout/fragme_unity_show_view_0", R.layout.fragme_unity_show_view);
      sKeys.put("layout/fragment_image_browse_0", R.layout.fragment_image_browse);
      sKeys.put("layout/item_comment_select_at_user_0", R.layout.item_comment_select_at_user);
      sKeys.put("layout/layout_empty_data_0", R.layout.layout_empty_data);
      sKeys.put("layout/layout_load_control_view_0", R.layout.layout_load_control_view);
      sKeys.put("layout/layout_lottile_textview_0", R.layout.layout_lottile_textview);
      sKeys.put("layout/layout_new_sign_item_0", R.layout.layout_new_sign_item);
      sKeys.put("layout-sw600dp/layout_new_sign_item_0", R.layout.layout_new_sign_item);
      sKeys.put("layout/layout_radio_btn_round_0", R.layout.layout_radio_btn_round);
      sKeys.put("layout/layout_share_view_0", R.layout.layout_share_view);
      sKeys.put("layout/layout_sign_item_0", R.layout.layout_sign_item);
      sKeys.put("layout/layout_special_sign_item_0", R.layout.layout_special_sign_item);
      sKeys.put("layout-sw600dp/layout_special_sign_item_0", R.layout.layout_special_sign_item);
      sKeys.put("layout/layout_toast_tip_0", R.layout.layout_toast_tip);
      sKeys.put("layout/view_coin_layout_0", R.layout.view_coin_layout);
      sKeys.put("layout/view_comment_input_0", R.layout.view_comment_input);
      sKeys.put("layout/view_square_invite_0", R.layout.view_square_invite);
      sKeys.put("layout/view_task_complete_float_0", R.layout.view_task_complete_float);
    }
  }
}
