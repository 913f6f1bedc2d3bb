/*
 * DAO over NavigationItemTable, built and cached by the database helper. Its only added query
 * returns every navigation item row, or an empty list when there are none.
 */
package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.elements.NavigationItemTable;

import java.sql.SQLException;
import java.util.List;

public class NavigationItem extends BaseDaoImpl<NavigationItemTable, Integer> {

    public NavigationItem(ConnectionSource connectionSource, Class<NavigationItemTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<NavigationItemTable> getAllNavigationItems() throws SQLException {
        return queryForAll();
    }
}
