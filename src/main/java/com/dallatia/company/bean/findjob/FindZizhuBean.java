/*
 * Carries a public, initially null list of nested position beans.
 */
package com.dallatia.company.bean.findjob;

import java.util.List;

public class FindZizhuBean {
    public List<FindJobItemBean.PositionDtoListBean> PositionList;
}
