package com.alvitia.mobilescreensharing.media;

/**
 * A name with a checked flag. Until they are set, name is null and checked is false.
 */
public class NamedCheckable {
    String name;
    boolean checked;

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }
}
