package com.dallatia.company.bean.myresume;

/**
 * ClassName: DeleteIndusrtyBean
 * <p>
 * Description: 删除意向行业的bean
 * <p>
 */
public class DeleteIndusrtyBean {
    /**
     * Both indexes are plain ints, so an unset bean points at index 0 rather than at no entry.
     */
    public int groupIndex;
    public int childIndex;
    public String name;
}
