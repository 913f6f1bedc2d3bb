package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.screens.ScreenTable;

import java.sql.SQLException;
import java.util.List;

public class Screen extends BaseDaoImpl<ScreenTable, Integer> {

    public Screen(ConnectionSource connectionSource, Class<ScreenTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<ScreenTable> getAllScreens() throws SQLException {
        return queryForAll();
    }

    /**
     * Looks up by the idScreen text column, not the numeric key. LIKE makes '%' or '_' in id
     * wildcards; null when nothing matches.
     */
    public ScreenTable getScreen(String id) throws SQLException {
        QueryBuilder<ScreenTable, Integer> qb = queryBuilder();
        qb.where().like("idScreen", id);
        return queryForFirst(qb.prepare());
    }

}
