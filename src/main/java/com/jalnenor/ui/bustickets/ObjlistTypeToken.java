/*
 * Subclassing TypeToken makes ArrayList<Objlist> readable at runtime through getType(), so Gson
 * can parse schedule results into Objlist elements.
 */
package com.jalnenor.ui.bustickets;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.busTickets.Objlist;

import java.util.ArrayList;

class ObjlistTypeToken extends TypeToken<ArrayList<Objlist>> {

    final QueryResultCallback owner;

    ObjlistTypeToken(QueryResultCallback queryResultCallback) {
        this.owner = queryResultCallback;
    }

}
