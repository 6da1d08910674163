/*
 * Carries one drawer entry whose public fields are set once by the constructor; tests find entries
 * by comparing menuName.
 */
package com.renmedor.cryptoscience.model;

/**
 * One drawer entry. isGroup marks a header and hasChildren a header with sub-entries.
 */
public class MenuModel {
    public String menuName;
    public boolean isGroup, hasChildren;

    public MenuModel(String menuName, boolean isGroup, boolean hasChildren) {
        this.menuName = menuName;
        this.isGroup = isGroup;
        this.hasChildren = hasChildren;
    }
}
