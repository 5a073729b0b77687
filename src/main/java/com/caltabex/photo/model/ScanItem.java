/*
 * Pairs one file with a selection flag that starts as true, so new items count as selected until
 * cleared.
 */
package com.caltabex.photo.model;

import java.io.File;
import java.io.Serializable;

public class ScanItem implements  Serializable{
    private File file;

    public File getFile() {
        return file;
    }
    public void setFile(File file) {
        this.file = file;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }



    private boolean selected = true;
}
