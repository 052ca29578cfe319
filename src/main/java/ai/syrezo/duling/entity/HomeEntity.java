/*
 * Data holder for a home payload: a list of banner items and a list of top navigation items, each
 * stored by the setters as the caller's own list without copying.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class HomeEntity {

    List<BannerItemEntity> banners;
    List<TopNavsItemEntity> topNavs;

    public List<BannerItemEntity> getBanners() {
        return banners;
    }

    public List<TopNavsItemEntity> getTopNavs() {
        return topNavs;
    }

    public void setBanners(List<BannerItemEntity> banners) {
        this.banners = banners;
    }

    public void setTopNavs(List<TopNavsItemEntity> topNavs) {
        this.topNavs = topNavs;
    }
}
