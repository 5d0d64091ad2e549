package com.meta.common.ui.dialog;

import com.meta.common.entity.sign.CycleRewardItemBean;
import com.meta.core.base.adapter.IViewProviderListener;

/**
 * Adds sign-in callbacks on top of the CycleRewardItemBean item listener; each position is passed
 * as its own int.
 */
public interface OnSignInPosItemClickListener extends IViewProviderListener<CycleRewardItemBean> {
  /**
   *          自动签到
   */
  void onAutoSignDone(int posCollapse,CycleRewardItemBean itemBean);

  /**
   * 签到
   *
   * @param posCurrent
   * @param posHeader
   * @param posCollapse
   * @param posSub
   */
  void onSignInItemClick(int posCurrent, int posHeader, int posCollapse, int posSub);
}
