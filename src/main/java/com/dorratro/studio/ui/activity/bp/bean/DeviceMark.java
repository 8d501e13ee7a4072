package com.dorratro.studio.ui.activity.bp.bean;

/**
 * 描述 ：设备名称
 */


public class DeviceMark {

    //魔凌维血糖仪HGM-125T
    public static String HGM125T = "BLEsmart_00090007";

    //安诺养动脉
    public static String BP77A1T = "BLESmart_000000C2";

    //迪安血糖仪
    public static String GLUC = "BLE-Vivachek";

    //安普健HEM9200L   上臂式
    public static String HEM9200L = "BLEsmart_00000325";

    //安普健HEM9200K    腕式
    public static String HEM9200K = "BLEsmart_00000324";

    //HGM-124T   血糖仪
    public static String HGM124T = "BLEsmart_00090006";

    //HGM-126T   血糖仪
    public static String HGM126T = "BLEsmart_00090008";

    //U32-J体温计
    public static String U32J = "BLEsmart_0000033A";

    //U32-K体温计
    public static String U32K = "BLEsmart_0000033B";

    //魔凌维ISENS
    public static String ISENS = "ISENS";

    //J750
    public static String J750 = "BLEsmart_00000328";

    //J750L
    public static String J750L = "BLEsmart_00000332";

    //J761
    public static String J761 = "BLEsmart_00000340";

    //安普健HEM9200T
    public static String HEM9200T = "BLEsmart_00000116";

    //安普健HEM7361T   脉搏波血压计
    public static String HEM7361T = "BLEsmart_00000358";

}
