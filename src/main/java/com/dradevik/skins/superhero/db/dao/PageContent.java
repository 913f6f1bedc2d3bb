/*
 * DAO over PageContentTable, built and cached by the database helper, returning either all page
 * content rows or those tied to one screen.
 */
package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.elements.PageContentTable;

import java.sql.SQLException;
import java.util.List;

public class PageContent extends BaseDaoImpl<PageContentTable, Integer> {

    public PageContent(ConnectionSource connectionSource, Class<PageContentTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<PageContentTable> getAllPageContents() throws SQLException {
        return queryForAll();
    }

    public List<PageContentTable> getPageContents(int idPage) throws SQLException {
        QueryBuilder<PageContentTable, Integer> qb = queryBuilder();
        // idPage is an int with no wildcard characters, so LIKE matches only rows whose screen
        // column holds exactly that value, e.g. 4 but not 14.
        qb.where().like("screen", idPage);
        return query(qb.prepare());
    }

}
