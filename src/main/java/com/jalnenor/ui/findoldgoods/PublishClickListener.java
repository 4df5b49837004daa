/*
 * Routes clicks on the publish form. The category view opens the picker with categoryHandler and
 * categoryList, and the free and charge buttons validate and submit with isTop "0" and "1"
 * respectively.
 */
package com.jalnenor.ui.findoldgoods;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.widget.DialogManager;

class PublishClickListener implements View.OnClickListener {
    final PublishOldGoodsFragment fragment;

    PublishClickListener(PublishOldGoodsFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.card_number_text_view:
            DialogManager.getInstance().showPriceList(fragment.context, fragment.categoryHandler, fragment.categoryList, "请选择类别");
            break;
        case R.id.free_submit:
        	// A free submit first recomputes classId from the displayed category. Text that
        	// matches none of the five names, such as "请选择类别", leaves classId unchanged, so "-1"
        	// still blocks submission. The charge button skips this step and uses classId as it
        	// stands.
        	if(fragment.categoryView.getText().toString().trim().equals("充值卡")){
        		fragment.classId = "11";
            } else if(fragment.categoryView.getText().toString().trim().equals("号卡")){
    				fragment.classId = "10";
    			} else if(fragment.categoryView.getText().toString().trim().equals("手机")){
    				fragment.classId = "12";
    			} else if(fragment.categoryView.getText().toString().trim().equals("书籍")){
    				fragment.classId = "13";
        		} else if(fragment.categoryView.getText().toString().trim().equals("日常百货")){
        			fragment.classId = "14";
            	}
            fragment.validateAndSubmit("0");
            break;

        case R.id.charge_submit:
        	fragment.validateAndSubmit("1");
            break;

        default:
            break;
        }
    }
}
