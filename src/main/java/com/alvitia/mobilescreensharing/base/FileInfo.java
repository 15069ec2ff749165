package com.alvitia.mobilescreensharing.base;

import java.io.Serializable;

/**
 * Name and byte size of a file. It is Serializable, so adding, removing or retyping fields changes
 * its serialized form.
 */
public class FileInfo implements Serializable {

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    private long size;
    private String name;

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String md5) {
    }
}
