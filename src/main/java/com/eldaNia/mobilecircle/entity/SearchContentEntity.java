/*
 * Serializable search entry pairing an int type with a NewSearchCenter.FileInfo. Java
 * serialization of a non-null fileInfo also needs FileInfo itself to be serializable.
 */
package com.eldaNia.mobilecircle.entity;

import com.eldaNia.mobilecircle.NewSearchCenter;

import java.io.Serializable;

/** 搜索项: one entry of the search index; type 3 is a local file. */
public class SearchContentEntity implements Serializable {
    private int type;
    private NewSearchCenter.FileInfo fileInfo;

    public void setType(int type) {
        this.type = type;
    }

    public NewSearchCenter.FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(NewSearchCenter.FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }
}
