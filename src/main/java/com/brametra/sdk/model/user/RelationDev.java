/*
 * Holds a linkage relation between a device (address, id, type, channel) and a set of uc_* fields
 * that carry an id, an address, a type, a name, three short string attributes and a scene
 * id/name/type, plus a free-form param string. The copy constructor copies each field across, and
 * toString lists them all for logging.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

/**
 * 联动设备
 */
public class RelationDev implements Serializable {

    private static final long serialVersionUID = -3519674483058155984L;
    
    /**
     * dev_addr, uc_addr, uc_name and the other string fields that have an initializer start as "".
     * dev_id and uc_id start as null.
     */
    public        String      dev_addr           = "";
    public        String      dev_id;
    public        int         dev_type;
    public        int         dev_channel;
    public        int         uc_cate;
    public        String      uc_id;
    public        String      uc_addr            = "";
    public        int         uc_type;
    public        String      uc_name            = "";
    public        String      uc_ct              = "";
    public        String      uc_cf              = "";
    public        String      uc_cm              = "";
    public        String      uc_scene_id        = "";
    public        String      uc_scene_name      = "";
    public        int         uc_scene_type;
    public        String      param              = "";
    
    public        RelationDev() {
        
    }
    
    /**
     * Copies every field. All of them are Strings or ints, and Strings are immutable, so the copy
     * shares no mutable state with the source. A null source throws NullPointerException.
     */
    public        RelationDev(RelationDev object) {
        this.dev_id          = object.dev_id;
        this.dev_addr        = object.dev_addr;
        this.dev_type        = object.dev_type;
        this.dev_channel     = object.dev_channel;
        this.uc_cate         = object.uc_cate;
        this.uc_id           = object.uc_id;
        this.uc_addr         = object.uc_addr;
        this.uc_type         = object.uc_type;
        this.uc_name         = object.uc_name;
        this.uc_ct           = object.uc_ct;
        this.uc_cf           = object.uc_cf;
        this.uc_cm           = object.uc_cm;
        this.uc_scene_id     = object.uc_scene_id;
        this.uc_scene_name   = object.uc_scene_name;
        this.uc_scene_type   = object.uc_scene_type;
        this.param           = object.param;
    }
    
    /**
     * Prints every field, including the ones still null, so the output shows which fields were
     * never set.
     */
    @Override
    public        String      toString() {
        return "RelationDev [dev_id=" +  this.dev_id             + ", "
                           + "dev_addr=" + this.dev_addr         + ", "
                           + "dev_type=" + this.dev_type         + ", "
                           + "dev_channel=" + this.dev_channel   + ", "
                           + "uc_cate=" + this.uc_cate           + ", "
                           + "uc_id=" + this.uc_id               + ", "
                           + "uc_addr=" +  this.uc_addr          + ", "
                           + ", uc_type=" + this.uc_type         + ", "
                           + "uc_name=" + this.uc_name           + ", "
                           + ", uc_ct=" + this.uc_ct             + ", "
                           + "uc_cf=" + this.uc_cf               + ", "
                           + ", uc_cm=" + this.uc_cm             + ", "
                           + "uc_scene_id=" + this.uc_scene_id   + ", "
                           + ", uc_scene_name=" + this.uc_scene_name + ", "
                           + "uc_scene_type=" + this.uc_scene_type   + ", "
                           + ", param=" + this.param             + "]";
    }
    
}
