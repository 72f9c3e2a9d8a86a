/*
 * Starts a keyword search in FriendsFansControl, from either the search button or a tapped hot
 * keyword.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.mobilecircle.tool.ProgressHelper;
import com.mobilewindowlib.mobiletool.StringUtils;
import com.mobilewindowlib.mobiletool.ToastUtils;

class SearchClickListener implements View.OnClickListener {
    final FriendsFansControl owner;

    SearchClickListener(FriendsFansControl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 4: search mode
        owner.type = 4;
        String keyWord = owner.searchEdit.getText().toString();
        // An empty keyword shows a toast and stops here, after type has already been set to 4.
        if(StringUtils.isEmpty(keyWord)){
            ToastUtils.show("关键字不能为空");
            return;
        }
        // A new search starts from page 0 and shows the shared progress helper, which
        // FansListHandler dismisses when the results arrive.
        owner.page =0;
        if (owner.progress == null) {
            owner.progress = new ProgressHelper();
        }
        owner.progress.show(owner.context, true);
        owner.searchUsers(keyWord, owner.page);
    }
}
