package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by a registry): an item that tells
 * a multi-type adapter which of its item layouts it takes.
 */
public interface MultiItemEntity {
    int getItemType();
}
