/*
 * Merges a page of user records into the input view's @-user list, caps that list at 20 entries
 * and asks the view to redraw it. A record is skipped when an entry with the same uid and nickname
 * is already listed. If the list is still empty after the merge, it requests the official accounts
 * and appends those instead. Errors from either request are dropped, and the list stays as it was.
 */
package com.meta.common.comment

import com.meta.common.comment.network.CommentApiRequest
import com.meta.common.entity.BaseListEntity
import com.meta.common.entity.CommentAtUser
import com.meta.common.entity.OfficialUsers
import com.meta.common.entity.UserEntity
import com.meta.common.utils.isNotEmptyList
import com.meta.core.callback.OnResultAndErrorCallback

/**
 * 补充 @ 用户的callback
 */
internal class AtUsersFocusCallback(
    private val inputView: CommentInputView
) : OnResultAndErrorCallback<BaseListEntity<UserEntity>> {
    override fun onResult(focusData: BaseListEntity<UserEntity>?) {
        // A null response or a null records list ends the callback without touching the list or
        // the view.
        val records = focusData?.records ?: return
        focusData.let {
            for (record in records) {
                record?.also { record1 ->
                    val atUser = CommentAtUser(
                        record1.uid,
                        record1.nickname,
                        record1.portrait,
                        record1.sex
                    )
                    /**
                     * A match needs both uid and nickName to be equal, so the same uid with a
                     * different nickname is added as a new entry.
                     */
                    if (
                        inputView.atUserList.firstOrNull { user ->
                            user.uid == atUser.uid && user.nickName == atUser.nickName
                        } == null
                    ) {
                        inputView.atUserList.add(atUser)
                    }
                }
            }
            // 控制显示数量 20个
            if (inputView.atUserList.size >= 20) {
                // subList(0, 20) keeps the first 20 in insertion order, so entries already listed
                // win over ones added from this page.
                inputView.atUserList = inputView.atUserList.subList(0, 20)
            }
            inputView.updateAtUserList()
            // 加载官方号
            if (inputView.atUserList.size == 0) {
                // This fallback runs only when neither the earlier list nor this page produced any
                // user.
                CommentApiRequest.getInstance()
                    .requestGetListOfficialUsersData(object : OnResultAndErrorCallback<OfficialUsers> {
                        override fun onResult(data: OfficialUsers?) {
                            if (data != null && data.officialUsers.isNotEmptyList()) {
                                data.officialUsers.forEach { record ->
                                    val atUser = CommentAtUser(
                                        record.uid,
                                        record.nickname,
                                        record.portrait,
                                        record.sex
                                    )
                                    // Official accounts are appended without the duplicate check
                                    // or the 20-entry cap applied above.
                                    inputView.atUserList.add(atUser)
                                }
                                inputView.updateAtUserList()
                            }
                        }

                        override fun onError(code: Int, message: String?) {}
                    })
            }
        }
    }

    override fun onError(code: Int, message: String?) {
        // ignore
    }
}
