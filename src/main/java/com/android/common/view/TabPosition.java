package com.android.common.view;

public enum TabPosition {
    START,
    END,
    CENTER,
    VISIBLE
}
