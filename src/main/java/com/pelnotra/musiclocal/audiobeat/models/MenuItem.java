/*
 * Holds one menu entry: an icon resource id, a function id and a display name, all set in the
 * constructor and changeable through setters.
 */
package com.pelnotra.musiclocal.audiobeat.models;

public class MenuItem {
    private int resId;
    private int funcId;
    private String menuItemName;

    /**
     * menu with icon
     * @param resId
     * @param menuItemName
     */
    public MenuItem(int resId, int funcId, String menuItemName) {
        this.resId = resId;
        this.funcId = funcId;
        this.menuItemName = menuItemName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getFuncId() {
        return funcId;
    }

    public void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public String getMenuItemName() {
        return menuItemName;
    }

    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }
}
