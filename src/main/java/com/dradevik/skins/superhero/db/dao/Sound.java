package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.items.SoundTable;

import java.sql.SQLException;
import java.util.List;

public class Sound extends BaseDaoImpl<SoundTable, Integer> {

    public Sound(ConnectionSource connectionSource, Class<SoundTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<SoundTable> getAllSounds() throws SQLException {
        return queryForAll();
    }

    /**
     * Looks up by the idSound text column, not the numeric key. LIKE makes '%' or '_' in id
     * wildcards; null when nothing matches.
     */
    public SoundTable getSound(String id) throws SQLException {
        QueryBuilder<SoundTable, Integer> qb = queryBuilder();
        qb.where().like("idSound", id);
        return queryForFirst(qb.prepare());
    }

}
