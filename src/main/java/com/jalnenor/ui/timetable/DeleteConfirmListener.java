/*
 * Runs after the user confirms deleting a whole course from the edit screen. Without a logged-in
 * user it redirects to login; otherwise it removes every stored entry under the current class name
 * for that user's phone number, then returns to the main timetable.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.model.UserMessage;
import com.jalnenor.util.DialogUtil;

class DeleteConfirmListener implements DialogUtil.ClickCallback {
    final TimetableEditClickListener owner;

    DeleteConfirmListener(TimetableEditClickListener timetableEditClickListener) {
        this.owner = timetableEditClickListener;
    }

    @Override
    public void onClick() {
        UserMessage userMessage = this.owner.activity.baseApplication.getUserMessage(this.owner.activity.getSelfActivity());
        if (userMessage == null) {
            this.owner.activity.transformLogin();
            return;
        }
        this.owner.activity.timeTableDao.deleteByClassName(this.owner.activity.className, userMessage.getUserPhoneNumber());
        this.owner.returnToMain();
    }
}
