package ai.syrezo.duling.entity;

import java.util.List;

/**
 * One skin change chart: its data points, y axis labels and optional categories.
 */
public class SkinChangeItemEntity {
    /**
     * categories is optional and may be null. When present, each entry's category matches the
     * category of points in data.
     */
    private List<CategoriesEntity> categories;
    private List<DataEntity> data;
    private String name;
    private String type;
    private List<YaxisEntity> yAxis;

    public List<CategoriesEntity> getCategories() {
        return categories;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<YaxisEntity> getyAxis() {
        return yAxis;
    }
}
