package app.db.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * @describe 数据库操作的接口类
 */
public interface SyncDao {

    /**
     * 持久化到数据库
     */
   <T> long save(@NonNull T entity) throws Exception;

    /**
     * 删除一条数据
     */
    <T> void delete(@NonNull T entity) throws Exception;

    /**
     * 删除表中全部数据
     */
    <T> void deleteAll(@NonNull Class<T> clazz) throws Exception;

    /**
     * 删除满足条件的数据
     *
     * @param clazz      实体对应的类
     * @param property   查询条件
     * @param properties 查询条件
     * @param <T>        实体类型
     */
    <T> void deleteWhere(Class<T> clazz, WhereCondition property,
                         WhereCondition... properties) throws Exception;

    /**
     * 保存一组数据
     */
    <T> void saveList(@NonNull List<T> list) throws Exception;

    /**
     * 删除一组数据
     */
    <T> void deleteEntities(Iterable<T> entities) throws Exception;

    /**
     * 对应表中记录的数量
     */
    <T> long count(@NonNull Class<T> clazz) throws Exception;

    /**
     * 查询一条记录
     *
     * @param clazz      实体对应的类
     * @param property   查询条件
     * @param properties 查询条件
     * @param <T>        实体类型
     * @return 唯一一条数据
     */
    <T> T findUnique(Class<T> clazz, WhereCondition property,
                     WhereCondition... properties) throws Exception;

    <T> List<T> findList(Class<T> clazz, WhereCondition property,
                         WhereCondition... properties) throws Exception;

    <T> T findMin(Class<T> clazz, Property property) throws Exception;
}
