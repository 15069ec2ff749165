package com.alvitia.mobilescreensharing.media;

public class VideoItem {

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    long size;

    public String getTitle() {
        return title;
    }

    String title;


    String path;

    /**
     * Kept in step with the shared list of selected paths by the code that toggles it, so the two
     * must change together.
     */
    boolean selected;

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSizeLabel(String size) {

    }

    public void setDuration(String duration) {

    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
