/*
 * Runs blocking greenDAO operations on the calling thread for any entity class. Every method first
 * resolves a DAO through getDao2, either by class or by an entity's runtime class. It then
 * inserts, counts, queries or deletes with that DAO. A lazily created shared instance holds the
 * application's DAO master, and each lookup opens a new session from it, so no session object is
 * kept between calls.
 */
package app.db.dao;

import com.fenvatec.library.BaseApplication;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;
import java.util.Objects;

/**
 * @describe 数据库操作的管理类
 */
public final class DaoManager {

    /**
     * The JVM initializes this holder, and so asks the application for its DAO master, only on the
     * first getInstance call.
     */
    public static final class InstanceHolder {
        public static final DaoManager INSTANCE = new DaoManager(BaseApplication.getInstance().getComponent());
    }

    public static DaoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public DaoManager(AbstractDaoMaster session) {
        this.session = session;
    }

    public AbstractDaoMaster session;

    public final <T> AbstractDao getDao2(Class<T> clazz) {
        Objects.requireNonNull(clazz, "clazz can not null");
        return this.session.newSession().getDao(clazz);
    }

    /**
     * Uses the runtime class, so the DAO follows the object's actual type rather than T.
     */
    public final <T> AbstractDao getDaoForEntity(T entity) throws Exception {
        Objects.requireNonNull(entity, "entity can not null");
        return getDao2(entity.getClass());
    }

    /**
     * 持久化到数据库
     */
    public <T> long insert2(T entity) throws Exception {
        return getDaoForEntity(entity).insert(entity);
    }

    /**
     * 对应表中记录的数量
     */
    public <T> long count(Class<T> clazz) throws Exception {
        QueryBuilder<T> queryBuilder = getDao2(clazz).queryBuilder();
        return queryBuilder.buildCount().count();
    }

    /**
     * 查询一条记录
     *
     * @param clazz      实体对应的类
     * @param property   查询条件
     * @param properties 查询条件
     * @param <T>        实体类型
     * @return 唯一一条数据
     */
    public <T> T findUnique(Class<T> clazz, WhereCondition property,
                            WhereCondition... properties) throws Exception {
        QueryBuilder<T> queryBuilder = getDao2(clazz).queryBuilder();
        // All conditions are joined with AND; unique() returns null when no row matches.
        queryBuilder.where(property, properties);
        return queryBuilder.build().unique();
    }

    /**
     * 查询满足条件的多条记录
     */
    public <T> List<T> findList(Class<T> clazz, WhereCondition property,
                                WhereCondition... properties) throws Exception {
        QueryBuilder<T> queryBuilder = getDao2(clazz).queryBuilder();
        queryBuilder.where(property, properties);
        return queryBuilder.build().list();
    }

    /**
     * 以该属性在表中的最小值为条件查询一条记录
     */
    public <T> T findMin(Class<T> clazz, Property property) throws Exception {
        AbstractDao<T, Object> dao = getDao2(clazz);
        QueryBuilder<T> queryBuilder = dao.queryBuilder();
        // Example: column values 5, 2 and 9 give MIN 2 and select the row holding 2. An empty
        // table gives MIN NULL, so nothing matches and null is returned.
        queryBuilder.where(new WhereCondition.StringCondition(property.columnName + "=(SELECT MIN(" + property.columnName + ") FROM " + dao.getTablename() + ")"));
        return queryBuilder.build().unique();
    }

    /**
     * 保存一组数据
     */
    public <T> void saveEntities(Iterable<T> entities) throws Exception {
        // An empty iterable is a no-op. The iterable must be iterable more than once, since its
        // first element is read here and saveInTx walks it again.
        if (!entities.iterator().hasNext()) {
            return;
        }
        // The first element's class picks the DAO for the whole batch, so all elements must be
        // that entity type.
        getDaoForEntity(entities.iterator().next()).saveInTx(entities);
    }

    /**
     * 删除一组数据
     */
    public <T> void deleteEntities(Iterable<T> entities) throws Exception {
        if (!entities.iterator().hasNext()) {
            return;
        }
        getDaoForEntity(entities.iterator().next()).deleteInTx(entities);
    }

    /**
     * 删除表中全部数据
     */
    public <T> void deleteAll2(Class<T> clazz) throws Exception {
        getDao2(clazz).deleteAll();
    }

    /**
     * 删除满足条件的数据
     *
     * @param clazz      实体对应的类
     * @param property   查询条件
     * @param properties 查询条件
     * @param <T>        实体类型
     */
    public <T> void deleteWhere(Class<T> clazz, WhereCondition property,
                                WhereCondition... properties) throws Exception {
        QueryBuilder<T> queryBuilder = getDao2(clazz).queryBuilder();
        queryBuilder.where(property, properties);
        // Runs one SQL DELETE with the combined conditions.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除一条数据
     */
    public <T> void delete2(T entity) throws Exception {
        getDaoForEntity(entity).delete(entity);
    }

}
