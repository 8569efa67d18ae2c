package com.dorbevia.applock.view;

/**
 * Takes a finished PIN or pattern entry in place of the check against the stored password (to
 * set a new password). Returns true to take the entry, false to show it as wrong.
 */
public interface EntryListener {
    boolean onEntry(String entry);
}
