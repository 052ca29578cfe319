// Stand-in for ExpandableTextView (com.ctetin, not served by a registry): whether the text is shown
// in full (expanded) or cut to a few lines (contracted).
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
