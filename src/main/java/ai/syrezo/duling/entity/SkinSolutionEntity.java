/*
 * Holds a solution topic and two lists, recommendProducts and yimeiProjects, whose elements share
 * the SoluRecommendProduct type. SkinSolutionTabItemEntity keeps a SoluRecommendProduct as its
 * tabItem, so an element from either list can back a tab.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class SkinSolutionEntity {
    private SoluTopicEntity topic;
    private List<SoluRecommendProduct> recommendProducts;
    private List<SoluRecommendProduct> yimeiProjects;

    public List<SoluRecommendProduct> getRecommendProducts() {
        return recommendProducts;
    }

    public SoluTopicEntity getTopic() {
        return topic;
    }

    public List<SoluRecommendProduct> getYimeiProjects() {
        return yimeiProjects;
    }

    public void setRecommendProducts(List<SoluRecommendProduct> recommendProducts) {
        this.recommendProducts = recommendProducts;
    }

    public void setTopic(SoluTopicEntity topic) {
        this.topic = topic;
    }

    public void setYimeiProjects(List<SoluRecommendProduct> yimeiProjects) {
        this.yimeiProjects = yimeiProjects;
    }
}
