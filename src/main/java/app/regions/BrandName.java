/*
 * One-entry list of brand names holding only a demo entry.
 */
package app.regions;

public class BrandName {
    public static String[] BRAND_NAME = new String[]{
            "示例(Demo)",
    };

}
