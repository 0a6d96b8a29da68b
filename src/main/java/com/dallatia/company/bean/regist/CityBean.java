/*
 * Wraps a list of CityNameBean entries; the getter hands back the stored list itself, so changes
 * made through it alter this bean.
 */
package com.dallatia.company.bean.regist;

import java.util.List;

/**
 * ClassName: CityBean
 * <p>
 * Description: 城市列表
 * <p>
 */
public class CityBean {

    private List<CityNameBean> list;

    public List<CityNameBean> getList() {
        return list;
    }

    public void setList(List<CityNameBean> list) {
        this.list = list;
    }
}
