/*
 * Holds one main-screen module's id, icon resource, label and type; ModuleItemClickListener
 * chooses the action by type, while ModulesAdapter chooses the badge by id.
 */
package com.brametra.mobile.ui.newmain.adapter;

class ModuleItem
{

    private int id;
    private int iconRes;
    private String name = null;
    private int type = 0;
    final ModulesAdapter adapter;

    public ModuleItem(ModulesAdapter adapter, int id, int iconRes, String name, int type)
    {
        this.adapter = adapter;
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
        this.type = type;
    }

    public int getId()
    {
        return id;
    }

    public int getIconRes()
    {
        return iconRes;
    }

    public String getName()
    {
        return name;
    }

    public int getType()
    {
        return type;
    }
}
