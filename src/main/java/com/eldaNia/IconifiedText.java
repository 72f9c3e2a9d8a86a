/*
 * A serializable list row holding two paths: mText, which gives the shown name and folder, and
 * path, which is the file's real location.
 */
package com.eldaNia;

import java.io.File;
import java.io.Serializable;

/** 文件列表项: one file of My Computer's list; a recycled file keeps where it was in mText. */
public class IconifiedText implements Serializable {
    /** The file's path as shown: where a recycled file was. */
    public String mText;
    public long fileSize;
    public long modifyDate;
    private final String path;

    public IconifiedText(String text, File file) {
        mText = text;
        path = file.getPath();
        // Size and date are read once here, so a later change to the file is not seen until the
        // row is rebuilt.
        fileSize = file.length();
        modifyDate = file.lastModified();
    }

    /** Where the file is now. */
    public String getPath() {
        return path;
    }

    /** The folder it is shown in. */
    public String getFilePath() {
        return new File(mText).getParent();
    }
}
