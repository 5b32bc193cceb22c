/*
 * Declares the reactive database API, where each operation returns a Flowable instead of a value.
 * It covers saving an entity, finding one row, finding rows that match conditions, finding all
 * rows, and finding filtered rows sorted by a property. It also covers deleting all rows, and
 * exists, which is documented to delete matching rows and emit true.
 */
package app.db.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import io.reactivex.Flowable;

import java.util.List;

/**
 * As implemented by RxDaoImpl, the work behind each Flowable runs only when it is subscribed.
 */
public interface RxDao {

    /**
     * 持久化到数据库
     */
    <T> Flowable<T> save3(T entity) throws Exception;

    /**
     * 查询一条记录
     *
     * @param clazz      实体对应的类
     * @param property   查询条件
     * @param properties 查询条件
     * @param <T>        实体类型
     * @return 唯一一条数据
     */
    <T> Flowable<T> findUnique2(Class<T> clazz, WhereCondition property,
                                WhereCondition... properties) throws Exception;

    /**
     * 查询where条件的多行数据
     */
    <T> Flowable<List<T>> findListWhere(Class<T> clazz, WhereCondition property,
                                        WhereCondition... properties) throws Exception;

    /**
     * 查询数据
     */
    <T> Flowable<List<T>> findAll(Class<T> clazz) throws Exception;

    /**
     * 删除满足条件的数据
     *
     * @return 删除完成后发出 true
     */
    <T> Flowable<Boolean> exists(Class<T> clazz, WhereCondition property,
                                 WhereCondition... properties) throws Exception;

    /**
     * 按属性 k 排序后查询满足条件的数据
     */
    <T> Flowable<List<T>> findFiltered(final Class<T> clazz, final Property k,
                                       final WhereCondition condition) throws Exception;

    /**
     * 删除表中全部数据
     */
    <T> Flowable<Void> deleteAll4(final Class<T> clazz) throws Exception;
}
