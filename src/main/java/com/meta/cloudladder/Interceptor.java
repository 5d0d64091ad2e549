package com.meta.cloudladder;

import com.meta.cloudladder.data.DBData;

import java.util.List;

/**
 * 数据批量上报拦截器
 */
public interface Interceptor {
    //是否拦截
    boolean isIntercept();

    //拦截后数据集处理逻辑
    List<DBData> intercept(List<DBData> dbDataList);
}
