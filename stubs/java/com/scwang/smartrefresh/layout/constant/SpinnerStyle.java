package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.1.x (not served by a registry): how a refresh header moves
 * while the list is pulled down.
 */
public enum SpinnerStyle {
    /** The header slides down above the content, and the content moves down with it. */
    Translate,
    /** The header slides down over the content, which stays in place. */
    FixedFront
}
