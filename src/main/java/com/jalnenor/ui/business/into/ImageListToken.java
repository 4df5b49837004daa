/*
 * Gson type token describing a list of ImageInfo, tied to a SchoolMapCallback through its owner
 * field.
 */
package com.jalnenor.ui.business.into;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.ImageInfo;

import java.util.List;

class ImageListToken extends TypeToken<List<ImageInfo>> {
  final SchoolMapCallback owner;

  ImageListToken(SchoolMapCallback callback) {
    owner = callback;
  }
}
