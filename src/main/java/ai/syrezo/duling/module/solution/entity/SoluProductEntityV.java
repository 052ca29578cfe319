/*
 * Holds one product's fields copied from a SoluProductEntity, plus a slot for an Android View tied
 * to that product. cloneFromSoluProductEntity builds an instance from the entity. The View slot
 * stays null until setMySolutionProductView is called.
 */
package ai.syrezo.duling.module.solution.entity;

import ai.syrezo.duling.entity.SoluProductEntity;

import android.view.View;

public class SoluProductEntityV {

    private String id;
    private String name;
    private String desc;
    private String detail;
    private String imageUrl;
    private boolean liked;
    private int likedCount;
    /**
     * Never set by cloneFromSoluProductEntity, so it is null until setMySolutionProductView is
     * called.
     */
    private View mySolutionProductView;


    /**
     * Copies seven values through the entity's getters into a new instance and leaves the View
     * slot empty. A null argument throws NullPointerException at the first getter call.
     */
    public static SoluProductEntityV cloneFromSoluProductEntity(SoluProductEntity soluProductEntity) {
        SoluProductEntityV soluProductEntityV = new SoluProductEntityV();
        soluProductEntityV.setId(soluProductEntity.getId());
        soluProductEntityV.setName(soluProductEntity.getName());
        soluProductEntityV.setDesc(soluProductEntity.getDesc());
        soluProductEntityV.setDetail(soluProductEntity.getDetail());
        soluProductEntityV.setImageUrl(soluProductEntity.getImageUrl());
        soluProductEntityV.setLiked(soluProductEntity.getLiked());
        soluProductEntityV.setLikedCount(soluProductEntity.getLikedCount());
        return soluProductEntityV;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getLiked() {
        return liked;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public View getMySolutionProductView() {
        return mySolutionProductView;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public void setMySolutionProductView(View mySolutionProductView) {
        this.mySolutionProductView = mySolutionProductView;
    }

    public void setName(String name) {
        this.name = name;
    }
}
