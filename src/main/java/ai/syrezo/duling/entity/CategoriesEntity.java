package ai.syrezo.duling.entity;

/**
 * A category choice of a skin change chart; category matches DataEntity.getCategory.
 */
public class CategoriesEntity {
    /**
     * Matches DataEntity.getCategory. The name field is the text shown for this choice.
     */
    private String category;
    private String name;

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }
}
