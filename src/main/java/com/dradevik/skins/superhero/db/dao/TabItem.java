/*
 * DAO over TabItemTable, built and cached by the database helper. It finds tab rows by their
 * tab_item column, by their idTabItem text, or by their screen column. List queries return an
 * empty list when nothing matches.
 */
package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;

import java.sql.SQLException;
import java.util.List;

public class TabItem extends BaseDaoImpl<TabItemTable, Integer> {

    public TabItem(ConnectionSource connectionSource, Class<TabItemTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TabItemTable> getAllTabItems() throws SQLException {
        return queryForAll();
    }

    public List<TabItemTable> getItemsFromTab(int idTab) throws SQLException {
        QueryBuilder<TabItemTable, Integer> qb = queryBuilder();
        // The int has no '%' or '_', so LIKE acts as an exact match on tab_item: 5 matches 5 but
        // not 15.
        qb.where().like("tab_item", idTab);
        return query(qb.prepare());
    }

    public TabItemTable getTab(String id) throws SQLException {
        QueryBuilder<TabItemTable, Integer> qb = queryBuilder();
        // Here id is text, so '%' or '_' in it act as wildcards. queryForFirst returns one
        // matching row, or null when none match.
        qb.where().like("idTabItem", id);
        return queryForFirst(qb.prepare());
    }

    public List<TabItemTable> getTabsFromScreen(int idScreen) throws SQLException {
        QueryBuilder<TabItemTable, Integer> qb = queryBuilder();
        qb.where().like("screen", idScreen);
        return query(qb.prepare());
    }
}
