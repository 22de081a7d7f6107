/*
 * One-entry list of brand labels holding only a demo entry.
 */
package app.regions;

public class BrandLabel {
    public static String[] BRAND_LABEL = new String[]{
            "示例(Demo)",
    };

}
