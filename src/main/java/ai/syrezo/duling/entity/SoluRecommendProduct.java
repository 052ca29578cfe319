/*
 * Read-only holder of a tab's id, name, icon key and product list; products stays null unless
 * filled reflectively, so readers must handle null.
 */
package ai.syrezo.duling.entity;

import java.util.List;

/**
 * A solution tab: icon key, name and its products.
 */
public class SoluRecommendProduct {
    private String icon;
    private String id;
    private String name;
    private List<SoluProductEntity> products;

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SoluProductEntity> getProducts() {
        return products;
    }
}
