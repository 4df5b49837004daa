/*
 * Gson type token whose captured generic type, List<Menu>, lets a JSON array be read as a list of
 * menus.
 */
package com.jalnenor.ui.businesscustom.menu;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.model.Menu;

import java.util.List;

final class MenuListType extends TypeToken<List<Menu>> {
    MenuListType() {
    }
}
