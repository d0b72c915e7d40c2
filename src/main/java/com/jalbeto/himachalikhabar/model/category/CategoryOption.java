/*
 * Holds one category choice: its key, label, list position, nesting depth and whether it is shown.
 * The class has no JSON mapping and checks no value. Every field can be changed later through a
 * setter.
 */
package com.jalbeto.himachalikhabar.model.category;

public class CategoryOption {
    private String key,label;
    private int position;
    private int depth;
    private boolean visible;

    /**
     * Leaves the strings null, position and depth 0 and visible false.
     */
    public CategoryOption() {
    }

    /**
     * Sets every field except label, which stays null until setLabel is called.
     */
    public CategoryOption(String key, int position,boolean visible,int depth) {
        this.key = key;
        this.position = position;
        this.visible=visible;
        this.depth=depth;
    }

    public String getLabel() {
        return label;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getDepth() {
        return depth;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }
}
