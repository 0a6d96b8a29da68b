package com.dallatia.company.bean.findcorporate;

/**
 * The company's position types ({positionType:[{id,name}]}), the same list CorporatePositionBean carries.
 */
public class PositionTypeBean extends CorporatePositionBean {
}
