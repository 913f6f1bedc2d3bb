/*
 * DAO over ImageTable, built and cached by the database helper, with queries for all images or for
 * those tied to one screen or one tab.
 */
package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.items.ImageTable;

import java.sql.SQLException;
import java.util.List;

public class Image extends BaseDaoImpl<ImageTable, Integer> {

    public Image(ConnectionSource connectionSource, Class<ImageTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<ImageTable> getAllImages() throws SQLException {
        return queryForAll();
    }

    public List<ImageTable> getImagesFromScreen(int idScreen) throws SQLException {
        QueryBuilder<ImageTable, Integer> qb = queryBuilder();
        // An int holds no '%' or '_', so this LIKE acts as an exact match on the stored value: 3
        // matches 3 but not 13.
        qb.where().like("Screen", idScreen);
        return query(qb.prepare());
    }

    public List<ImageTable> getImagesFromTab(int idTab) throws SQLException {
        QueryBuilder<ImageTable, Integer> qb = queryBuilder();
        // Same exact-match LIKE, here on the TabItem column; an empty list means no image matches.
        qb.where().like("TabItem", idTab);
        return query(qb.prepare());
    }

}
