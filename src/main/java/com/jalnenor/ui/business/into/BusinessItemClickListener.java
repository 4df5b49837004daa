/*
 * Opens the detail screen for a tapped list row. The row position indexes the owning activity's
 * indexContents, and that entry goes along as a Parcelable "model" extra with the school type; the
 * screen is started for a result under request code 200.
 */
package com.jalnenor.ui.business.into;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.R;

class BusinessItemClickListener implements AdapterView.OnItemClickListener {
    final private SchoolListResultCallback owner;

    BusinessItemClickListener(SchoolListResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(owner.activity, IntoBusinessDetailActivity.class);
        // The cast requires each indexContents entry to be Parcelable. The position comes from the
        // adapter view, so it must stay within that list.
        intent.putExtra("model", (Parcelable) owner.activity.indexContents.get(position));
        intent.putExtra("type", owner.schoolType);
        owner.activity.startActivityForResult(intent, 200);
        owner.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
