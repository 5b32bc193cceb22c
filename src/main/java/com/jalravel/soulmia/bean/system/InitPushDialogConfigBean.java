/*
 * Network response model whose index_windows field nests a PushDialogConfigBean carrying is_valid,
 * coneten and check_push_time.
 */
package com.jalravel.soulmia.bean.system;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class InitPushDialogConfigBean extends NetBaseBean {


    public PushDialogConfigBean index_windows;

    public static final class PushDialogConfigBean extends NetBaseBean {

        public int is_valid;
        public String coneten;
        public int check_push_time;
    }
}
