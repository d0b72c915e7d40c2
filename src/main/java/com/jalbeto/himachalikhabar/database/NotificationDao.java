package com.jalbeto.himachalikhabar.database;

import com.jalbeto.himachalikhabar.models.NotificationItem;

import java.util.List;

/**
 * Data access for the received notifications in the notifications table; NotificationDaoImpl
 * implements it.
 */
public interface NotificationDao {

    /**
     * Every stored notification; an empty list when none is stored.
     */
    List<NotificationItem> getAll();

    /**
     * Stores a received notification; an id of 0 lets the database give it the next id.
     */
    void insert(NotificationItem item);

    /**
     * Removes the stored notification with this item's id.
     */
    void delete(NotificationItem item);
}
