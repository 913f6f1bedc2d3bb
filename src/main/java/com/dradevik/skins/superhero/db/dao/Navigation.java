/*
 * DAO over NavigationTable, built and cached by the database helper. Its only added query returns
 * every row, or an empty list when there are none.
 */
package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.screens.NavigationTable;

import java.sql.SQLException;
import java.util.List;

public class Navigation extends BaseDaoImpl<NavigationTable, Integer> {

    public Navigation(ConnectionSource connectionSource, Class<NavigationTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<NavigationTable> getAllNavigations() throws SQLException {
        return queryForAll();
    }

}
