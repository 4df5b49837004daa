/*
 * Handles a tap on one entry of the filter dialog. The adapter's filterType decides whether the
 * tap picks a business type, a distance scope or a sort order. The chosen label and value go into
 * fields of the owning activity, the dialog closes, and a first-page load starts. The activity
 * holds all state: businessType, searchMode and sortType set in one branch are read back by the
 * other branches and by the next tap. Loads go through loadBusinessesPaged for the campus scope
 * and through loadBusinessPage otherwise.
 */
package com.jalnenor.ui.business;

import android.view.View;

import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;

/** 筛选列表条目点击 */
class BusinessFilterClickListener implements View.OnClickListener {

    /**
     * Adapter that opened the dialog. Its filterType picks the branch, and its activity field
     * holds all state that onClick reads and writes.
     */
    final BusinessIndexActivity.TypeFilterAdapter option;

    /**
     * Index of the tapped entry, used to index the activity's name and value arrays, so it must
     * lie within whichever array the branch reads.
     */
    final int              position;

    BusinessFilterClickListener(BusinessIndexActivity.TypeFilterAdapter option, int position) {
        this.option = option;
        this.position = position;
    }

    /**
     * Because pageNumber is reset to 1 first, every load below asks for the first page, whether it
     * passes pageNumber or a literal 1.
     */
    @Override
    public void onClick(View v) {
        // 加载新数据的时候，清空分页
        this.option.activity.pageNumber = 1;
        // Business type: the stored value is the entry index as text, so tapping entry 3 sets
        // businessType to "3".
        if (this.option.filterType.equals("business_type")) {// 业务类型筛选
            this.option.activity.businessTypeText.setText(this.option.activity.typeNames[this.position]);
            this.option.activity.filterDialog.cancel();
            this.option.activity.showLoading = true;
            this.option.activity.businessType = "" + this.position;

            // 校园内
            if (this.option.activity.firstButton.getText().equals("校园内")) {
                // Campus scope: nothing loads when getUserMessage returns null. Otherwise the
                // school and city come from the user message and the search mode is fixed at "1".
                UserMessage uMessage = this.option.activity.baseApplication.getUserMessage(this.option.activity
                        .getSelfActivity());
                if (uMessage != null) {
                    // Coordinates are sent only when both are present; if either is missing, both
                    // go as empty strings.
                    if (this.option.activity.latitude == null || this.option.activity.longitude == null) {// 没有经纬度
                        this.option.activity.loadBusinessesPaged(uMessage.getSchoolID(), uMessage
                                .getCityId(), this.option.activity.sortType,
                                this.option.activity.businessType, "1", "", "", 1);
                    } else {
                        this.option.activity.loadBusinessesPaged(uMessage.getSchoolID(), uMessage
                                .getCityId(), this.option.activity.sortType,
                                this.option.activity.businessType, "1", ""
                                        + this.option.activity.longitude, ""
                                        + this.option.activity.latitude, 1);
                    }
                }
            } else {
                // 点击之后重新加载数据
                if (this.option.activity.isCitySelected) {// 根据城市来进行加载数据
                    // A chosen city loads by cityId alone, with empty coordinates, so the city
                    // rather than the location limits the results.
                    this.option.activity.loadBusinessPage(this.option.activity.cityId,
                            this.option.activity.sortType, this.option.activity.businessType,
                            this.option.activity.searchMode, "", "",
                            this.option.activity.pageNumber);
                } else {
                    if (this.option.activity.latitude == null
                            || this.option.activity.longitude == null) {// 没有经纬度就不处理数据加载
                        // With no city and no full pair of coordinates, no load starts, though the
                        // dialog is already closed and showLoading is already true.
                        return;
                    } else {
                        // Location search: the city id is empty and the longitude and latitude, in
                        // that order, place the results.
                        this.option.activity.loadBusinessPage("", this.option.activity.sortType,
                                this.option.activity.businessType, this.option.activity.searchMode,
                                "" + this.option.activity.longitude, ""
                                        + this.option.activity.latitude,
                                this.option.activity.pageNumber);
                    }
                }
            }
        } else if (this.option.filterType.equals("distance_type")) {// 距离筛选
            // The distance choice is shown on firstButton, whose text the type and sort branches
            // later compare with 校园内 to pick the campus loader.
            if (this.option.activity.isCitySelected) {
                this.option.activity.firstButton.setText(this.option.activity.cityDistanceNames[this.position]);
            } else {
                this.option.activity.firstButton.setText(this.option.activity.distanceNames[this.position]);
            }
            this.option.activity.filterDialog.cancel();
            this.option.activity.showLoading = true;
            // 点击之后重新加载数据
            if (this.option.activity.isCitySelected) {// 根据城市来进行加载数据
                // In the city list, entry 1 switches to the campus loader using the selected
                // cityId and the current searchMode; each null coordinate goes as an empty string.
                if (this.position == 1) {
                    UserMessage uMessage = this.option.activity.baseApplication.getUserMessage(this.option.activity
                            .getSelfActivity());
                    if (uMessage != null) {
                        this.option.activity.loadBusinessesPaged(uMessage.getSchoolID(),
                                this.option.activity.cityId, this.option.activity.sortType,
                                this.option.activity.businessType, this.option.activity.searchMode,
                                this.option.activity.longitude == null ? "" : "" + this.option.activity.longitude,
                                this.option.activity.latitude == null ? "" : "" + this.option.activity.latitude, 1);
                    }
                } else {
                    // Other city entries reload with sortValues[0] as the sort but leave the
                    // sortType field and searchMode unchanged, so a later type tap loads with the
                    // stored sortType again.
                    this.option.activity.loadBusinessPage(this.option.activity.cityId,
                            this.option.activity.sortValues[0], this.option.activity.businessType,
                            this.option.activity.searchMode, "", "", this.option.activity.pageNumber);
                }
            } else {
                // In the list used without a city, entry 4 takes the campus path with the user's
                // city. The return stops searchMode from being set to distanceValues[4].
                if (this.position == 4) {
                    UserMessage uMessage = this.option.activity.baseApplication.getUserMessage(this.option.activity
                            .getSelfActivity());
                    if (uMessage != null) {
                        // Logs the user message, fetched a second time.
                        DebugLog.info("tag", this.option.activity.baseApplication.getUserMessage(this.option.activity
                                .getSelfActivity()).toString());
                        this.option.activity.loadBusinessesPaged(uMessage.getSchoolID(), uMessage
                                .getCityId(), this.option.activity.sortType,
                                this.option.activity.businessType, this.option.activity.searchMode,

                                this.option.activity.longitude == null ? "" : "" + this.option.activity.longitude,
                                this.option.activity.latitude == null ? "" : "" + this.option.activity.latitude, 1);
                    }
                    return;
                }
                // Any other entry stores its distance value as searchMode, which the type and sort
                // branches also pass on.
                this.option.activity.searchMode = this.option.activity.distanceValues[this.position];
                // Without both coordinates the search still runs, with cityId and empty
                // coordinates.
                if (this.option.activity.latitude == null || this.option.activity.longitude == null) {// 没有经纬度
                    this.option.activity.loadBusinessPage(this.option.activity.cityId,
                            this.option.activity.sortType, this.option.activity.businessType,
                            this.option.activity.searchMode, "", "", this.option.activity.pageNumber);
                } else {
                    this.option.activity.loadBusinessPage(this.option.activity.cityId,
                            this.option.activity.sortType, this.option.activity.businessType,
                            this.option.activity.searchMode, "" + this.option.activity.longitude, ""
                                    + this.option.activity.latitude, this.option.activity.pageNumber);
                }
            }
        } else if (this.option.filterType.equals("sort_type")) {// 排序筛选
            DebugLog.info("tag", "dddddddddddddddddd");
            // Sort: the city and non-city modes each have their own name and value arrays, and
            // position indexes the pair that matches isCitySelected. The label goes into
            // distanceTypeText.
            if (this.option.activity.isCitySelected) {
                this.option.activity.distanceTypeText.setText(this.option.activity.citySortNames[this.position]);
                this.option.activity.sortType = this.option.activity.citySortValues[this.position];
            } else {
                this.option.activity.distanceTypeText.setText(this.option.activity.sortNames[this.position]);
                this.option.activity.sortType = this.option.activity.sortValues[this.position];
            }
            this.option.activity.filterDialog.cancel();
            this.option.activity.showLoading = true;
            // 点击之后重新加载数据
            if (this.option.activity.firstButton.getText().equals("校园内")) {
                // Same campus reload as in the business-type branch, now carrying the new
                // sortType.
                UserMessage uMessage = this.option.activity.baseApplication.getUserMessage(this.option.activity
                        .getSelfActivity());
                if (uMessage != null) {
                    if (this.option.activity.latitude == null || this.option.activity.longitude == null) {// 没有经纬度
                        this.option.activity.loadBusinessesPaged(uMessage.getSchoolID(), uMessage
                                .getCityId(), this.option.activity.sortType,
                                this.option.activity.businessType, "1", "", "", 1);
                    } else {
                        this.option.activity.loadBusinessesPaged(uMessage.getSchoolID(), uMessage
                                .getCityId(), this.option.activity.sortType,
                                this.option.activity.businessType, "1", ""
                                        + this.option.activity.longitude, ""
                                        + this.option.activity.latitude, 1);
                    }
                }
            } else {
                // Same city-or-location reload as in the business-type branch; without a city or
                // full coordinates it again returns without loading.
                if (this.option.activity.isCitySelected) {// 根据城市来进行加载数据
                    this.option.activity.loadBusinessPage(this.option.activity.cityId,
                            this.option.activity.sortType, this.option.activity.businessType,
                            this.option.activity.searchMode, "", "",
                            this.option.activity.pageNumber);
                } else {
                    if (this.option.activity.latitude == null
                            || this.option.activity.longitude == null) {// 没有经纬度就不处理数据加载
                        return;
                    } else {
                        this.option.activity.loadBusinessPage("", this.option.activity.sortType,
                                this.option.activity.businessType, this.option.activity.searchMode,
                                "" + this.option.activity.longitude, ""
                                        + this.option.activity.latitude,
                                this.option.activity.pageNumber);
                    }
                }
            }
        }
    }
}
