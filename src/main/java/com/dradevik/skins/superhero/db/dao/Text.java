/*
 * DAO over TextTable that finds one text row by its textID, either the row flagged default or the
 * row for a given language. Each lookup returns null when nothing matches.
 */
package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.items.TextTable;

import java.sql.SQLException;

public class Text extends BaseDaoImpl<TextTable, Integer> {

    public Text(ConnectionSource connectionSource, Class<TextTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public TextTable getDefaultText(String id) throws SQLException {
        QueryBuilder<TextTable, Integer> qb = queryBuilder();
        // textID uses LIKE, so '%' or '_' in id act as wildcards; the second condition keeps only
        // rows whose default column matches true.
        qb.where().like("textID", id).and().like("default", true);
        return queryForFirst(qb.prepare());
    }

    public TextTable getTextByLanguage(String id, String language) throws SQLException {
        QueryBuilder<TextTable, Integer> qb = queryBuilder();
        // SQLite's LIKE ignores ASCII case, so "EN" finds a row stored as "en".
        qb.where().like("textID", id).and().like("language", language);
        return queryForFirst(qb.prepare());
    }

}
