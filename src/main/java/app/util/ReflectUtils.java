/*
 * Finds a field by name, including private ones, on a class or its superclasses, and reads or
 * writes it on an object after making it accessible; failures are logged or printed and become
 * null or a silent no-op.
 */
package app.util;

import java.lang.reflect.Field;

import app.logger.KLog;

/**
 * 反射工具类
 */

public final class ReflectUtils {


    public static Field getDeclaredField(Class classContainingField, String fieldName) {
        Class tempClass = classContainingField;
        // The search starts at the given class and stops before Object. Example: with A extends B
        // and a private field declared in B, the lookup fails on A, logs, then finds it on B.
        while (tempClass != Object.class) {//遍历所有父类字节码对象
            try {
                return tempClass.getDeclaredField(fieldName);
            } catch (Exception e) {
                KLog.debug(e.getMessage());
                //如果这里的异常打印或者往上层抛，则子类找不到父类的私有变量就报错了，所以这里需要try catch后并且消化掉
            }
            // 得到父类,然后赋给自己
            tempClass = tempClass.getSuperclass();
        }

        return null;
    }

    /**
     * 获取对象的Field
     *
     * @param instanceContainingField
     * @param fieldName
     * @return
     */
    public static Field getField(Object instanceContainingField, String fieldName) {
        // The runtime class is used, so fields declared in subclasses of the declared type are
        // found too.
        return getDeclaredField(instanceContainingField.getClass(), fieldName);
    }

    /**
     * 获取field里的值
     * @param instanceContainingField
     * @param fieldName
     * @return
     */
    public static Object getFieldValue(Object instanceContainingField, String fieldName) {
        Field currentField = getField(instanceContainingField, fieldName);
        if (currentField != null) {
            try {
                currentField.setAccessible(true);
                return currentField.get(instanceContainingField);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // null is returned both when no field matches and when the field holds null, so callers
        // cannot tell these cases apart.
        return null;
    }

    /**
     * 给对象的某个属性赋值
     * @param instanceContainingField
     * @param fieldName
     * @param newValue
     */
    public static void setFieldValue(Object instanceContainingField, String fieldName, Object newValue) {
        Field currentField = getField(instanceContainingField, fieldName);
        if (currentField != null) {
            try {
                currentField.setAccessible(true);
                currentField.set(instanceContainingField, newValue);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
