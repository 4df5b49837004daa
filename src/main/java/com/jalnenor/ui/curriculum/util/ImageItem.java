package com.jalnenor.ui.curriculum.util;

/**
 * 一张已选的图片，Bimp.tempSelectBitmap 的元素类型。
 */
public class ImageItem {
}
