/*
 * Marker base class that adds no members, only Serializable with a fixed version id.
 */
package com.jalnenor.bean;

import java.io.Serializable;

/**
 * 可放入 BeansStore 的数据对象的基类。
 */
public class Bean implements Serializable {
    private static final long serialVersionUID = 1L;
}
