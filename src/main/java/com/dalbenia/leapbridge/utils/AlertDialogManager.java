package com.dalbenia.leapbridge.utils;

/**
 * Held by the login screen for its alerts; the screen builds its dialogs itself.
 */
public class AlertDialogManager {
}
