/*
 * Entity for one pinned conversation: a nullable row key plus cid and idx values, all object types
 * so SQL NULL round-trips through ChatTopDao unchanged.
 */
package com.jalnenor.dao;

/**
 * 置顶的会话，表 CHAT_TOP（按 greenDAO 生成代码的样式编写）。
 */
public class ChatTop {

    private Long id;
    private String cid;
    private Integer idx;

    public ChatTop() {
    }

    public ChatTop(Long id, String cid, Integer idx) {
        this.id = id;
        this.cid = cid;
        this.idx = idx;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }
}
