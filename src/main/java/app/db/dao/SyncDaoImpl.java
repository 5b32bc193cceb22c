/*
 * Implements SyncDao as a stateless singleton whose methods run on the calling thread. Each method
 * forwards straight to the DaoManager singleton, returning its results and passing its exceptions
 * through. Because DaoManager is looked up per call, it is created on the first operation, not
 * when this instance is.
 */
package app.db.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * @describe 数据库操作的接口实现类
 */
public final class SyncDaoImpl implements SyncDao {

    public static SyncDaoImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final SyncDaoImpl INSTANCE = new SyncDaoImpl();
    }

    @Override
    public <T> long save(@NonNull T entity) throws Exception {
        // Maps to insert2, an insert that returns the new row id, not an insert-or-update.
        return DaoManager.getInstance().insert2(entity);
    }

    @Override
    public <T> void delete(@NonNull T entity) throws Exception {
        DaoManager.getInstance().delete2(entity);
    }

    @Override
    public <T> void deleteAll(@NonNull Class<T> clazz) throws Exception {
        DaoManager.getInstance().deleteAll2(clazz);
    }

    @Override
    public <T> void deleteWhere(Class<T> clazz, WhereCondition property,
                                WhereCondition... properties) throws Exception {
        DaoManager.getInstance().deleteWhere(clazz, property, properties);
    }

    @Override
    public <T> void saveList(@NonNull List<T> list) throws Exception {
        // Delegates to saveEntities, where an empty list is a no-op. Every element must share the
        // first element's entity type, since one DAO saves the batch in a transaction.
        DaoManager.getInstance().saveEntities(list);
    }

    @Override
    public <T> void deleteEntities(Iterable<T> entities) throws Exception {
        DaoManager.getInstance().deleteEntities(entities);
    }

    @Override
    public <T> T findUnique(Class<T> clazz, WhereCondition property, WhereCondition... properties) throws Exception {
        return DaoManager.getInstance().findUnique(clazz, property, properties);
    }

    @Override
    public <T> T findMin(Class<T> clazz, Property property) throws Exception {
        // Returns the row holding the property's minimum value, or null for an empty table.
        return DaoManager.getInstance().findMin(clazz, property);
    }

    @Override
    public <T> List<T> findList(Class<T> clazz, WhereCondition property,
                                WhereCondition... properties) throws Exception {
        return DaoManager.getInstance().findList(clazz, property, properties);
    }

    @Override
    public <T> long count(@NonNull Class<T> clazz) throws Exception {
        return DaoManager.getInstance().count(clazz);
    }

}
