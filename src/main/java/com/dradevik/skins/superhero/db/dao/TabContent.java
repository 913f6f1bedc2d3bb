/*
 * DAO over TabItemContentTable, built and cached by the database helper, returning either all tab
 * content rows or those tied to one tab.
 */
package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.elements.TabItemContentTable;

import java.sql.SQLException;
import java.util.List;

public class TabContent extends BaseDaoImpl<TabItemContentTable, Integer> {

    public TabContent(ConnectionSource connectionSource, Class<TabItemContentTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TabItemContentTable> getAllTabContents() throws SQLException {
        return queryForAll();
    }

    public List<TabItemContentTable> getTabItemContents(int idTab) throws SQLException {
        QueryBuilder<TabItemContentTable, Integer> qb = queryBuilder();
        // idTab is an int with no wildcard characters, so LIKE matches only rows whose tab column
        // holds exactly that value, e.g. 2 but not 12.
        qb.where().like("tab", idTab);
        return query(qb.prepare());
    }
}
