/*
 * Holds one public mutable static int, which is zero until assigned.
 */
package app.config2;

import app.db.base.DbBase;

/**
 * 常量等东西.
 */

public final class AppConstants extends DbBase
{
    public static int DEFAULT_VALUE;






}
