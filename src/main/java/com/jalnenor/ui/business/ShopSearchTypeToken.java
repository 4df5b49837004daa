/*
 * Subclasses Gson's TypeToken so that the generic type ShopSearchBean<ShopSearchContent> stays
 * readable at runtime for parsing.
 */
package com.jalnenor.ui.business;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.ShopSearchBean;
import com.jalnenor.bean.business.ShopSearchContent;

class ShopSearchTypeToken extends TypeToken<ShopSearchBean<ShopSearchContent>> {
   ShopSearchTypeToken(ShopSearchCallback owner) {
      this.owner = owner;
   }

   private final ShopSearchCallback owner;
}
