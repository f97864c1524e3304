package com.jalvalio.sandbox.enums;

/**
 * Filters of the user's colored pictures on the home screen.
 */
public enum ActionButtonEventEnum {
    SHOW_UNDONE_COLORED,
    SHOW_FINISHED_COLORED
}
